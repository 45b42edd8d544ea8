/*
 * Builds a table from Proxy.Type ordinal to a switch case number: DIRECT maps to 1, HTTP to 2, and
 * every other type stays 0.
 */
package app.net;

import java.net.Proxy;

// Maps Proxy.Type ordinals to switch case labels.
public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Sized to the count of Proxy.Type constants, so every ordinal indexes within range.
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}

/*
 * Exposes one int constant, ZERO, which the static initializer sets to 0.
 */
package app.compat.cache;

import java.util.WeakHashMap;

public abstract class ViewCacheConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new WeakHashMap();
    }

}

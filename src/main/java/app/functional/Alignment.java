/*
 * Catalogue of shared bias constants in which -1 means start or top, 0 means center and 1 means
 * end or bottom. The two-axis BiasAlignment values cover the nine grid positions, and VerticalBias
 * and HorizontalBias give single-axis variants. The class also serves as a ContextKey through
 * keyInstance, which BiasKeyed returns from getKey.
 */
package app.functional;

import context.ContextKey;

public final class Alignment implements ContextKey {
    public static final BiasAlignment topStart = new BiasAlignment(-1f, -1f);
    public static final BiasAlignment topCenter = new BiasAlignment(0f, -1f);

    public static final BiasAlignment topEnd = new BiasAlignment(1f, -1f);
    public static final BiasAlignment centerStart = new BiasAlignment(-1f, 0f);

    public static final BiasAlignment center = new BiasAlignment(0f, 0f);
    public static final BiasAlignment centerEnd = new BiasAlignment(1f, 0f);

    public static final BiasAlignment bottomStart = new BiasAlignment(-1f, 1f);
    public static final BiasAlignment bottomCenter = new BiasAlignment(0f, 1f);
    public static final BiasAlignment bottomEnd = new BiasAlignment(1f, 1f);

    public static final VerticalBias top = new VerticalBias(-1f);
    public static final VerticalBias centerVertical = new VerticalBias(0f);
    public static final VerticalBias bottom = new VerticalBias(1f);

    public static final HorizontalBias start = new HorizontalBias(-1f);
    public static final HorizontalBias centerHorizontal = new HorizontalBias(0f);
    public static final HorizontalBias end = new HorizontalBias(1f);

    /**
     * A single shared key, so every BiasKeyed element that keeps the default getKey is looked up
     * under the same entry.
     */
    public static final Alignment keyInstance = new Alignment();
}

package app.map.ui;

/**
 * Stateless singleton that marks the map slot as holding no map.
 */
public final class EmptyMapHandle {
    public static final EmptyMapHandle INSTANCE = new EmptyMapHandle();
}

/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class PolygonStateHolder {
    public final ValueSource source;

    public PolygonStateHolder(ValueSource source2) {
        this.source = source2;
    }
}

/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class PolylineStateHolder {
    public final ValueSource source;

    public PolylineStateHolder(ValueSource source2) {
        this.source = source2;
    }
}

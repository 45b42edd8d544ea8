/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class MarkerStateHolder {
    public final ValueSource source;

    public MarkerStateHolder(ValueSource source2) {
        this.source = source2;
    }
}

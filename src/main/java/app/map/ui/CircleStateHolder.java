/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class CircleStateHolder {
    public final ValueSource source;

    public CircleStateHolder(ValueSource source2) {
        this.source = source2;
    }
}

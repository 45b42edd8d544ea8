/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class CameraStateHolder {
    public final ValueSource source;

    public CameraStateHolder(ValueSource source2) {
        this.source = source2;
    }
}

/*
 * Holds one value source, assigned once in the constructor.
 */
package app.map.ui;

import sources.ValueSource;

public final class ProjectionHolder {
    public final ValueSource source;

    public ProjectionHolder(ValueSource source2) {
        this.source = source2;
    }
}

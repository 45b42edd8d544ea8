/*
 * Holds DEFAULT_VALUE, an int fixed at 0 for other code to read.
 */
package app.alerts.ui;

import java.util.HashMap;

public abstract class Constants {
    public static final int DEFAULT_VALUE = 0;

    static {
        new HashMap();
    }
}

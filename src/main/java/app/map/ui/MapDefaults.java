/*
 * Provides a shared composition-local key whose default comes from DateFormatterFactory(26).
 */
package app.map.ui;

import app.alerts.DateFormatterFactory;
import currentPickerDate.CompositionLocalKey;

public abstract class MapDefaults {
    public static final CompositionLocalKey DEFAULT_CONFIG = new CompositionLocalKey(new DateFormatterFactory(26));
}

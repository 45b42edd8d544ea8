/*
 * Holds Kotlin EnumEntries over the seven java.time.DayOfWeek values, built once at class load.
 */
package app.billing;

import java.time.DayOfWeek;

public abstract class Weekdays {

    public static final kotlin.enums.EnumEntries entries;

    static {
        DayOfWeek[] values = DayOfWeek.values();
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }
}

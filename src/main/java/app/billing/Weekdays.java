package app.billing;

import java.time.DayOfWeek;

public abstract class Weekdays {

    /**
     * All seven DayOfWeek values in declaration order, starting with Monday.
     */
    public static final Cg.a_2 entries;

    static {
        DayOfWeek[] values = DayOfWeek.values();
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }
}

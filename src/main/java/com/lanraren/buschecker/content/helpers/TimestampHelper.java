package com.lanraren.buschecker.content.helpers;

import java.util.Date;

/** Checks on the timestamps of stored records. */
public class TimestampHelper {
    /** How long a resource status stays current: 15 minutes. */
    public static final long CURRENT_FOR_MILLIS = 15 * 60 * 1000L;

    /** True when the timestamp is set and less than CURRENT_FOR_MILLIS old. */
    public static boolean isCurrent(Date timestamp) {
        return timestamp != null && System.currentTimeMillis() - timestamp.getTime() < CURRENT_FOR_MILLIS;
    }
}

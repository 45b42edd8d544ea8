package app.functions

import java.time.ZoneId
import java.time.ZonedDateTime

// Fallback start and end times for disruptions that have none set.
object DisruptionTimeBounds {

    /**
     * Built once, in the device's zone, when the object first loads, so a later zone change does
     * not move it.
     */
    val startOfTime: ZonedDateTime = ZonedDateTime.of(
        /* year = */ 2000,
        /* month = */1,
        /* dayOfMonth = */1,
        /* hour = */0,
        /* minute = */0,
        /* second = */0,
        /* nanoOfSecond = */0,
        ZoneId.systemDefault(),
    )

    /**
     * Year 3000 sorts after any realistic end time, so an open-ended disruption counts as latest.
     */
    val endOfTime: ZonedDateTime = ZonedDateTime.of(
        /* year = */ 3000,
        /* month = */1,
        /* dayOfMonth = */1,
        /* hour = */0,
        /* minute = */0,
        /* second = */0,
        /* nanoOfSecond = */0,
        ZoneId.systemDefault(),
    )

}

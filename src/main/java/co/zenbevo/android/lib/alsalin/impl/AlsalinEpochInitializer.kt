package co.zenbevo.android.lib.alsalin.impl

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.jvm.internal.Lambda

/**
 * The alsalin epoch ([AlsalinManager.getStartTime]): the Unix epoch in UTC, so the session polling
 * ticks fall on whole multiples of their period of wall-clock time.
 */
internal class AlsalinEpochInitializer : Lambda<ZonedDateTime>(0), () -> ZonedDateTime {
    override fun invoke(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)

    companion object {
        @JvmField
        val t = AlsalinEpochInitializer()
    }
}

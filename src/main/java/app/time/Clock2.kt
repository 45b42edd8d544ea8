package app.time

import android.os.SystemClock
import app.scheduling.TaskScheduler
import app.timekeeping.Timekeeper
import java.time.ZonedDateTime

/**
 * The time from the NTP server named in the client settings of [source]. A sync
 * (app.config.settings.BackgroundTask case 3) stores the server time with the elapsed-realtime
 * reading of the same instant; [now] moves it on by the elapsed time since. Null until a sync
 * succeeds.
 */
class Clock2(val source: Any?) : Timekeeper, TaskScheduler {
    @Volatile
    var cachedTime: ZonedDateTime? = null

    @Volatile
    var cachedElapsedRealtime: Long = 0L

    fun now(): ZonedDateTime? {
        val time = cachedTime ?: return null
        return time.plusNanos((SystemClock.elapsedRealtime() - cachedElapsedRealtime) * 1_000_000L)
    }

    companion object {
        /** The NTP timestamp (seconds since 1900, then a 32-bit fraction) at [offset] of [buffer], in ms since 1970. */
        @JvmStatic
        fun readTimestamp(offset: Int, buffer: ByteArray): Long {
            val seconds = readUnsigned32(buffer, offset)
            val fraction = readUnsigned32(buffer, offset + 4)
            return (seconds - 2_208_988_800L) * 1000L + fraction * 1000L / 4_294_967_296L
        }

        private fun readUnsigned32(buffer: ByteArray, offset: Int): Long =
            ((buffer[offset].toLong() and 0xFF) shl 24) or
                ((buffer[offset + 1].toLong() and 0xFF) shl 16) or
                ((buffer[offset + 2].toLong() and 0xFF) shl 8) or
                (buffer[offset + 3].toLong() and 0xFF)
    }
}

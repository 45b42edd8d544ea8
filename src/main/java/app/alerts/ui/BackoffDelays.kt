/*
 * Computes when a work item should next run. It picks one of four results: a capped backoff delay,
 * a periodic time with flex and period offset, a one-off flex delay, or an explicitly scheduled
 * time.
 */
package app.alerts.ui

import androidx.work.BackoffPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest

object BackoffDelays {
    // Next run time from the backoff, periodic and override settings of a work item.
    fun nextBackoffDelay(
        useBackoff: Boolean,
        attempt: Int,
        backoffPolicy: BackoffPolicy,
        initialBackoffMillis: Long,
        baseTimeMillis: Long,
        runAttemptCount: Int,
        hasNextRun: Boolean,
        flexDelayMillis: Long,
        periodStartMillis: Long,
        nextScheduleMillis: Long,
        scheduledMillis: Long
    ): Long {
        // Stays Long.MAX_VALUE, meaning no run time, when no branch applies.
        var nextTime = Long.MAX_VALUE
        if (scheduledMillis == Long.MAX_VALUE || !hasNextRun) {
            if (useBackoff) {
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    // Linear: attempt 3 with 10000 ms gives 30000 ms. Exponential doubles per
                    // attempt: 10000 ms at attempt 1 and 40000 ms at attempt 3.
                    attempt * initialBackoffMillis
                } else {
                    Math.scalb(initialBackoffMillis.toFloat(), attempt - 1).toLong()
                }
                nextTime = baseTimeMillis + if (delay > WorkRequest.MAX_BACKOFF_MILLIS) WorkRequest.MAX_BACKOFF_MILLIS else delay
            } else if (hasNextRun) {
                val timeStamp = (if (runAttemptCount == 0) {
                    baseTimeMillis + flexDelayMillis
                } else {
                    baseTimeMillis + nextScheduleMillis
                })
                // On the first run only, a period start that differs from nextScheduleMillis
                // shifts the time by their difference.
                nextTime = if (periodStartMillis != nextScheduleMillis && runAttemptCount == 0) {
                    timeStamp + (nextScheduleMillis - periodStartMillis)
                } else {
                    timeStamp
                }
            } else if (baseTimeMillis != -1L) {
                nextTime = baseTimeMillis + flexDelayMillis
            }
            return nextTime
        } else {
            return if (runAttemptCount == 0) {
                scheduledMillis
            } else {
                // Retries of an already scheduled item never come sooner than the base time plus
                // the minimum periodic interval.
                scheduledMillis.coerceAtLeast(baseTimeMillis + PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS)
            }
        }
    }
}

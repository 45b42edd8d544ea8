package clock

import io.reactivex.rxjava3.core.Single

/** Checks the device clock against a trusted time source (SecurityManager does it). */
interface ClockDriftManager {
    /** Reads the trusted time once and records the drift reading; fails when the source has no time. */
    fun fetchTime(): Single<*>
}

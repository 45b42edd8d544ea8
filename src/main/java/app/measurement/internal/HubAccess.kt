package app.measurement.internal

import android.content.Context
import app.clock.ClockSource
import app.core.Environment

/**
 * What a measurement component reads through the hub it belongs to.
 */
interface HubAccess {
    fun context(): Context?

    fun clockSource(): ClockSource?

    fun environment(): Environment?

    fun reporter(): Reporter?

    fun scheduler(): Scheduler?
}

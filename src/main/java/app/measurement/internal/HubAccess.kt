package app.measurement.internal

import android.content.Context
import com.google.android.gms.common.util.Clock
import app.core.Environment

/**
 * What a measurement component reads through the hub it belongs to.
 */
interface HubAccess {
    fun context(): Context?

    fun clockSource(): Clock?

    fun environment(): Environment?

    fun reporter(): Reporter?

    fun scheduler(): Scheduler?
}

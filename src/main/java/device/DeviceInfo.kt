package device

import android.content.Context
import iconmodel.DisplayScale

/**
 * What the icon API is told about the device (ZenbeVoIconWorker): [identifier] names the screen's
 * density bucket, the drawable folder whose icons the device shows.
 */
class DeviceInfo(val identifier: String) {
    companion object {
        fun fromContext(context: Context): DeviceInfo = DeviceInfo(DisplayScale.displayScaleFor(context).suffix)
    }
}

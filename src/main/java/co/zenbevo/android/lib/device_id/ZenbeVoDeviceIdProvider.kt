/*
 * Implements DeviceIdObserver around a private preferences file named "device_id".
 */
package co.zenbevo.android.lib.device_id

import android.content.Context
import android.content.SharedPreferences
import deviceid.DeviceIdObserver

class ZenbeVoDeviceIdProvider(private val context: Context) : DeviceIdObserver {

    /**
     * Lazy, so the preferences file is opened only on first access, not at construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "device_id",
            Context.MODE_PRIVATE
        )
    }
}

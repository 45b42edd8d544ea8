package availability

import com.google.android.gms.common.GoogleApiAvailabilityLight

/** Google Play services' availability check, as the app set client is built with it. */
class ApiAvailability private constructor() {
    companion object {
        @JvmField
        val INSTANCE: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()
    }
}

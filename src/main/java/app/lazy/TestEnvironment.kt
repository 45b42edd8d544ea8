/*
 * Exposes a PlannerCallback only when the build fingerprint is robolectric; otherwise null.
 */
package app.lazy

import android.os.Build

abstract class TestEnvironment {
    companion object {
        @JvmField
        val robolectricHelper = if (Build.FINGERPRINT.lowercase() == "robolectric") PlannerCallback() else null
    }
}

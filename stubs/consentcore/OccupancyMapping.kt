// Stand-in for the consent library's (User Messaging Platform, not served here) consent information. It is never loaded, so
// the consent status reads as unknown (0) and no form is stored.
package consentcore

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference

class OccupancyMapping(context: Context) {
    val lock = Any()
    val loaded = false
    val store = Store(context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE))
    val formStore = FormStore()

    class Store(val prefs: SharedPreferences)

    class FormStore {
        val form = AtomicReference<ConsentFormConfig?>(null)
    }
}

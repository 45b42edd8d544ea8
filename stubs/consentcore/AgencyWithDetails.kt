// Stand-in for the consent library's (User Messaging Platform, not served here) consent form. Never built here, since no form is
// available; were one asked for, it answers as dismissed without error.
package consentcore

import android.app.Activity
import listeners.ConsentFormListener

class AgencyWithDetails {
    fun requestForm(onLoaded: Any, onFailure: ConsentFormListener) {
        onFailure.onDismissed(com.google.android.gms.internal.consent_sdk.zzg(3, "No available form can be built.").a())
    }

    fun show(activity: Activity, onDismissed: Any) {}
}

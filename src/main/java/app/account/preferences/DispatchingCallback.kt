package app.account.preferences

import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import appstate.AppState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.scroll.ScrollEvent
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment

/**
 * Kind 0 (the preferences sync of ZenbeVoPreferencesSyncWorker; target is the
 * ZenbeVoPreferencesManager): the loaded preferences go on to the upload only while a user is signed
 * in. Without one the sync fails with IllegalStateException, which ErrorMapper turns into a failure
 * rather than a retry.
 *
 * Kind 9 (the ticket display's app-state stream; target is the TicketDisplayFragment): while the app
 * is in the foreground the device's tilt from the fragment's sensor observer, in the background
 * nothing, so the sensor is released.
 */
internal class DispatchingCallback(
    val kind: Int,
    val target: Any
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        if (kind == 9) {
            return when (value as AppState) {
                AppState.ResumeEvent -> (target as TicketDisplayFragment).analyticsTracker.tiltChanges()
                else -> Observable.never<ScrollEvent>()
            }
        }
        val preferences = value as List<PreferenceModel>
        val manager = target as ZenbeVoPreferencesManager
        return if (manager.service.authProvider.isSignedIn) {
            Single.just(preferences)
        } else {
            Single.error(IllegalStateException("No signed-in user to sync preferences for"))
        }
    }
}

/*
 * Listener for a failed or missing form: on dismissal, whatever the error, it starts ad
 * initialization for the activity.
 */
package app.consent

import listeners.ConsentFormListener
import transforms.FormError
import travel.ticketless.app.activities.main.MainActivity

class ConsentFormCallback(
    val manager: ConsentManager,
    val activity: MainActivity,
) : ConsentFormListener {
    override fun onDismissed(formError: FormError) {
        manager.initializeAds(activity)
    }
}

/*
 * Deferred step that, when run, asks the manager for a new consent form and passes it on to a
 * ConsentResultHandler with the same kind.
 */
package app.consent

import travel.ticketless.app.activities.main.MainActivity

class ConsentFormAction(
    val manager: ConsentManager,
    val activity: MainActivity,
    val kind: Int,
) {
    fun run() {
        when (kind) {
            0 -> manager.requestConsentForm(activity, ConsentResultHandler(manager, activity, 0))
            else -> manager.requestConsentForm(activity, ConsentResultHandler(manager, activity, 1))
        }
    }
}

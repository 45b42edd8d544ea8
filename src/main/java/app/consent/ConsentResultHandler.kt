/*
 * Function passed as onSuccess to requestConsentForm. It forwards the loaded form to
 * showConsentForm with isUserInputNeeded false, so the stored consent status decides what happens
 * next.
 */
package app.consent

import consentcore.AgencyWithDetails
import travel.ticketless.app.activities.main.MainActivity

class ConsentResultHandler(
    val manager: ConsentManager,
    val activity: MainActivity,
    val kind: Int,
) : (AgencyWithDetails) -> Unit {
    override fun invoke(form: AgencyWithDetails) {
        when (kind) {
            0 -> manager.showConsentForm(activity, form, false)
            else -> manager.showConsentForm(activity, form, false)
        }
    }
}

// Stand-in for the consent library's (User Messaging Platform, not served here) form-loaded listener: it is handed the
// consent form once one has loaded (never, here: no form is ever available).
package plugin

import consentcore.AgencyWithDetails

interface ResultListener {
    fun onResult(agency: AgencyWithDetails?)
}

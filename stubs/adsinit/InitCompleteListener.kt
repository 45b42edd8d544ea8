// Stand-in for the mobile ads library's initialization-complete listener (not served here).
package adsinit

import notices.AgencyNoticeModel

interface InitCompleteListener {
    fun onInitializationComplete(initializationStatus: AgencyNoticeModel)
}

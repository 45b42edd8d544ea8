/*
 * Handles operator list events. A selection stores the agency on the nearby view model and
 * navigates to the smartcard step; the invite notice opens the configured invite URL.
 */
package operatorlist

import app.main.handlers.PurchaseNavigation
import app.util2.UrlHelper
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment

class OperatorListEventHandler(
    val fragment: OperatorListFragment
) : Consumer<OperatorListEntry> {

    override fun accept(event: OperatorListEntry) {
        when (event) {
            is OperatorSelection -> {
                val ticketsViewModel = fragment.nearbyViewModel
                val agency = event.model
                // The agency is stored before navigating. The coordinator must be a
                // PurchaseNavigation or the cast throws, and the fragment's coupon and smartcard
                // arguments pass through unchanged.
                ticketsViewModel.setAgency(agency)

                (fragment.coordinator as PurchaseNavigation).navigateToSmartcard(
                    agency.agencyId,
                    fragment.navArgs.couponCode,
                    fragment.navArgs.smartcardId
                )
            }
            AgencyNoticeModel -> {

                UrlHelper.openUrl(fragment.openUrlService, fragment.config.operatorInviteUrl(), fragment.context)

            }
        }
    }
}

/*
 * Handles events from the operator list screen, with the eventType fixed at construction choosing
 * one of three handlers. Type 0 hides the error view and shows the progress bar when an
 * AgencyDetailsModel entry arrives. Type 1 refreshes the list or opens the app settings. Any other
 * type opens the invite URL or starts the smartcard purchase flow for the selected operator.
 */
package app.operators.ui

import android.view.View
import app.util2.IntentLauncher
import app.util2.UrlHelper
import app.main.handlers.PurchaseNavigation
import tags.RetryTag as AgencyDetailsModel
import io.reactivex.rxjava3.functions.Consumer
import operatorlist.OperatorSelection
import operatorlist.AgencyNoticeModel
import contracts.OperatorListContract as OperatorListHost
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import travel.ticketless.app.activities.purchase.operatorList.common.OperatorListContentFragment

class OperatorListConsumer(
    private val fragment: OperatorListContentFragment,
    private val eventType: Int
) : Consumer<Any> {

    override fun accept(entry: Any) {
        when (eventType) {
            // Other entries are silently ignored here, while the other two branches throw on an
            // entry they do not recognise.
            0 -> {
                if (entry is AgencyDetailsModel) {
                    fragment.binding.apply {
                        errorView.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }
                }
            }

            1 -> {
                when (entry) {
                    // Entries are matched by equality with the AgencyDetailsModel and
                    // AgencyUnavailable objects; anything else throws
                    // NoWhenBranchMatchedException.
                    AgencyDetailsModel -> fragment.refresh()
                    AgencyUnavailable -> {
                        // When the fragment has no context, nothing happens.
                        fragment.context?.let {
                            IntentLauncher.openAppSettings(it)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                when (entry) {
                    AgencyNoticeModel -> UrlHelper.openUrl(
                        fragment.listAdapterFactory,
                        fragment.clickTracker.client.operatorInviteUrl(),
                        fragment.context
                    )

                    is OperatorSelection -> {
                        // The item listener hears about the selection before navigation starts.
                        fragment.itemListener.invoke(entry.model)
                        val operatorCode = entry.model.agencyId
                        // The coupon code comes from the nav args of the parent fragment or,
                        // failing that, the activity, and it is null when neither is a host; a
                        // host that is not an OperatorListFragment makes the cast throw.
                        val couponCode =
                            ((fragment.parentFragment as? OperatorListHost)
                                ?: (fragment.activity as? OperatorListHost))
                                ?.let { (it as OperatorListFragment).navArgs.couponCode }
                        // The smartcard id is found the same way, while the navigation call casts
                        // parentFragment directly, so it needs the parent to be an
                        // OperatorListFragment whose coordinator is a PurchaseNavigation.
                        val smartcardId =
                            ((fragment.parentFragment as? OperatorListHost)
                                ?: (fragment.activity as? OperatorListHost))
                                ?.let { (it as OperatorListFragment).navArgs.smartcardId }
                        ((fragment.parentFragment as OperatorListFragment).coordinator as PurchaseNavigation).navigateToSmartcard(operatorCode, couponCode, smartcardId)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

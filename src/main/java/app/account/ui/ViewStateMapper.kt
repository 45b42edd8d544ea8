/*
 * Applies one of three steps for the account view model, chosen by kind. Kind 0 posts the loading
 * flag from purchases and a LoadResult. Kind 1 stores the LoadResult as userInfo only when it is
 * authenticated. Other kinds build a ViewState whose getUserInfo reads that userInfo when called.
 */
package app.account.ui

import app.util2.ClockAndCurveUtils
import app.account.LoadResult
import app.consent.ConsentManager
import app.result.BasketResult as DataState
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import java.time.Month
import kotlin.Pair

internal class ViewStateMapper(
    private val viewModel: AccountViewModel,
    private val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any =
        when (kind) {

            0 -> {
                val (purchaseRequests: DataState<List<IAPPurchase>>, loadRequest: LoadResult) = it as Pair<DataState<List<IAPPurchase>>, LoadResult>
                with(viewModel) {
                    val showJourneyHistory =
                        scheduler.items.any { item -> (item as ConsentManager).isEnabled }

                    // True only for non-null data holding a Purchased remove-ads purchase; with
                    // null data, the == true comparison gives false.
                    val lp =
                        purchaseRequests
                            .data
                            ?.any { purchase ->
                                purchase.productId == navigationTarget.removeAdsProductId() &&
                                    purchase.state == IAPPurchaseState.Purchased
                            } == true

                    // Posts true only when some scheduler item is enabled, no remove-ads purchase
                    // matched and the load has no access; for null data, one enabled item and no
                    // access, true is posted.
                    loading.postValue(showJourneyHistory && !lp && !loadRequest.hasAccess())
                }
            }

            1 -> {
                viewModel.userInfo = (it as LoadResult).takeIf { it.isAuthenticated() }
            }

            else -> {
                // A null pair or null values count as false; smartcard ordering shows only when
                // the first value is false.
                val state = it as Pair<Boolean?, Boolean?>?
                val loading = state?.first ?: false

                with(viewModel) {
                    ViewState(
                        signedIn = loading,
                        smartcardsEnabled = false,
                        smartcardOrderingEnabled = !loading && navigationTarget.isSmartcardOrderingEnabled(),
                        showRemoveAds = state?.second ?: false,
                        showJourneyHistory = navigationTarget.isJourneyHistoryEnabled(),
                        showExternalCards = navigationTarget.isExternalCardsEnabled(),
                        showBranding = navigationTarget.isBrandingEnabled(),
                        xmasEnabled = navigationTarget.isXmasEnabled() && ClockAndCurveUtils.zonedDateTimeNow(clock).month == Month.DECEMBER,
                        getUserInfo = ViewStateCallback(1, this),
                    )
                }
            }
        }
}

package app.errors

import app.account.ui.PurchaseFailed
import app.account.ui.PurchaseResult
import app.account.ui.RemoveAdsViewModelImpl
import io.reactivex.rxjava3.functions.Function

/** Turns a failed remove-ads purchase into a [PurchaseResult], so the result stream gets a value instead of an error. */
class PurchaseErrorMapper(val viewModel: RemoveAdsViewModelImpl) : Function<Throwable, PurchaseResult> {
    override fun apply(error: Throwable): PurchaseResult = PurchaseFailed(error)
}

package app.account.ui

import io.reactivex.rxjava3.functions.Function

/** Maps what the purchase provider returns for a remove-ads purchase to a [PurchaseResult]. */
class PurchaseResultMapper(val viewModel: RemoveAdsViewModelImpl) : Function<Any, PurchaseResult> {
    override fun apply(result: Any): PurchaseResult = PurchaseCompleted
}

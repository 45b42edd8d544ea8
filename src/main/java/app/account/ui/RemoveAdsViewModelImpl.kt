package app.account.ui

import androidx.lifecycle.ViewModel
import app.settings.AppSettings
import iap.PurchaseSourceHolder
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The remove-ads purchase: the product id from [config], bought through [iapManager]'s provider;
 * [retrySubject] asks for the product again after a failure.
 */
class RemoveAdsViewModelImpl(val config: AppSettings, val iapManager: PurchaseSourceHolder) : ViewModel() {
    val retrySubject: PublishSubject<Unit> = PublishSubject.create()
}

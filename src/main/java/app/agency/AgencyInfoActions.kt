/*
 * Runs one of five agency-info actions, chosen by variant, when invoked with no arguments.
 * Variants 0 and 1 show or hide the info view's loading state, and variant 2 starts an account
 * load. Each of these three logs operator_quick_action_tapped with a different EventParams code.
 * Variant 3 and the default pass the view model's title to the info view's error or phone display.
 * Variant 2 feeds an RxJava account stream into a SingleLiveEvent, and AgencyInfoCallback variant
 * 2 observes that event on the fragment's view lifecycle.
 */
package app.agency

import app.account.LoadResult
import app.events.EventParams
import app.lifecycle.base.ViewModelBase
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallback
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment

class AgencyInfoActions(val fragment: AgencyInfoFragment, val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                fragment.infoView.showLoading()
                val analytics = fragment.analytics()
                analytics.log(
                    EventParams(19),
                    "operator_quick_action_tapped"
                )
            }
            1 -> {
                fragment.infoView.hideLoading()
                val analytics = fragment.analytics()
                analytics.log(
                    EventParams(21),
                    "operator_quick_action_tapped"
                )
            }
            2 -> {
                val analytics = fragment.analytics()
                analytics.log(
                    EventParams(20),
                    "operator_quick_action_tapped"
                )

                // Casts the lazily created view model to ViewModelBase to reach its account
                // client, remote config and disposables. Any other type throws ClassCastException.
                val r = fragment.lazyViewModel.value as ViewModelBase
                val liveData = SingleLiveEvent<LoadResult>()
                val accountApiClient = r.accountApiClient
                val remoteConfig = r.remoteConfig
                val accountChanges = accountApiClient.observeAccount()
                // Stop waiting for the account once the configured timeout has passed
                val timeout = Observable.timer(remoteConfig.accountTimeout().toMillis(), TimeUnit.MILLISECONDS)
                // Takes the first account emitted before the timer fires. If the timer wins, the
                // stream completes empty and firstOrError signals NoSuchElementException to the
                // error callback, so the live event gets exactly one outcome, either success or
                // error.
                val disposable = accountChanges.takeUntil(timeout)
                    .firstOrError()
                    .subscribeBy(
                        onError = ViewModelBase.Callback(liveData, 0),
                        onSuccess = ViewModelBase.Callback(liveData, 1)
                    )
                // The subscription is kept in the view model's CompositeDisposable so it can be
                // disposed together with the model's other subscriptions.
                val compositeDisposable = r.compositeDisposable
                compositeDisposable.add(disposable)

                // Variant 2 of the callback receives the LoadResult and shows it as a dialog.
                val observer = AgencyInfoCallback(fragment, 2)
                liveData.observeWithCallback(fragment.viewLifecycleOwner, observer)
            }
            3 -> {
                fragment.infoView.showError(fragment.viewModel().title)
            }
            else -> {
                fragment.infoView.showPhone(fragment.viewModel().title)
            }
        }
    }
}

/*
 * Turns ads on or off from purchases and account access, and serves ads only while they are on. A
 * BehaviorSubject holds the flag; it is seeded from preferences and saved back on each change.
 * init filters the provider's purchases, hands them to PurchaseAckHandler, reduces them to a
 * has-remove-ads Boolean and combines that with account access. The negated result feeds the flag,
 * and observeAdView and preloadAd both read it.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import android.util.Size
import app.account.AccountProvider
import app.ads.BannerManager
import iap.PurchaseSourceHolder as AnalyticsFeatureType
import app.result.BasketResult
import app.settings.AppSettingsProvider
import app.tickets2.TaskDispatcher
import app.util2.ObservableCombiner
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import travel.ticketless.app.activities.main.MainActivity

/**
 * init casts accounts to AccountApiClient and any purchase source to GooglePlayIAPProvider. The
 * purchase checks also need accountProvider to be a ClientConfigSource.
 */
class AdsManager (
  val context         : Context,
  val adLoader         : BannerManager,
  val billing         : AnalyticsFeatureType,
  accounts : AccountProvider,
  val accountProvider : AppSettingsProvider) : AdsContract, BannerManager {
  val disposables : CompositeDisposable = CompositeDisposable()
  /**
   * Defaults to true when nothing is stored, so ads show until a result turns them off.
   */
  val adsEnabled : BehaviorSubject<Boolean> =
    BehaviorSubject.createDefault(TicketlessPrefs.getPreferences(context).getBoolean("ADS_ENABLED", true))

  init {
    // Persist every change of the ads flag
    disposables.add(
      adsEnabled.distinctUntilChanged()
          .observeOn(Schedulers.io())
          .subscribeBy(onNext = PurchaseCallbacks(this, 0)))
    val listener = billing.purchaseSource
    // With no purchase source the stream is one ErrorState with an empty list, which is passed on
    // only if successFilter accepts it.
    val purchases: Observable<out BasketResult<Collection<IAPPurchase>>> =
      (if (listener != null)
        (listener as GooglePlayIAPProvider).purchasesState.distinctUntilChanged()
      else
        Observable.just<BasketResult<Collection<IAPPurchase>>>(
      BasketResult.ErrorState<Collection<IAPPurchase>>(
        data = emptyList(),
        error = NullPointerException())
    ))

    // combine existing purchases & subscriptions to see if ads should be enabled
    disposables.add(
      ObservableCombiner.combine(
          purchases.filter(PurchaseFilters.successFilter)
            .doOnNext(PurchaseAckHandler(this))
          .map(CompositeAdapter(0, this)),
          (accounts as AccountApiClient).accountUpdates()
            .map(PurchaseFilters.activeMapper),
          com.stripe.android.ui.core.elements.e_2(25))
          .subscribeBy(onNext = PurchaseCallbacks(this, 1)))
  }

  override fun showAd(activity: MainActivity) {
    adLoader.showAd(activity)
  }

  override fun observeAdView(context: Context, size: Size): Observable<*> {
    // switchMap disposes the running ad view stream when the flag turns false and subscribes
    // afresh when it turns true.
    return adsEnabled
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .switchMap { enabled -> if (enabled) adLoader.observeAdView(context, size) else Observable.empty() }
  }

  @Suppress("UNCHECKED_CAST")
  override fun preloadAd(activity: Activity): Single<*> {
    // The seeded subject has a value at once, so firstOrError resolves with the current flag.
    return adsEnabled
        .firstOrError()
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(
          TaskDispatcher(this,
          21,
          activity
        ) as Function<Boolean, SingleSource<Any>>)
  }

  companion object
}

/*
 * Backs the account screen. The constructor wires the account and purchase streams into
 * ViewStateMapper callbacks, and the remove-ads flow pushes its progress into state. Purchases
 * from the purchase source, or a single error result when there is none, are combined with the
 * account client's updates and fed to mapper case 0. Account updates alone go to case 1. uiState
 * maps the signed-in stream, combined with loading, through case 2. Every Rx subscription is added
 * to disposables, which onCleared disposes before calling the superclass.
 */
package app.account.ui;

import account.AccountProvider;
import account.RemoveAdsState;
import app.account.LoadResult;
import app.config2.ClientConfigSource;
import app.functions.SwitchFunction;
import app.result.BasketResult;
import billing.BillingConnectionListener;
import iap.PurchaseSourceHolder;
import app.scheduling.SchedulerProvider;
import app.settings.AppSettings;
import app.settings.AppSettingsProvider;
import app.util2.LiveDataUtils;
import app.util2.ObservableCombiner;
import app.viewmodel2.ConfigProvider;

import co.zenbevo.android.lib.account_api.impl.AccountApiClient;
import co.zenbevo.android.lib.iap.model.IAPProduct;
import co.zenbevo.android.lib.iap.model.IAPPurchase;
import co.zenbevo.android.lib.iap.model.IAPPurchaseState;
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider;
import co.zenbevo.android.lib.lifecycle_utx.livedata.LiveDataExtensionsKtKt;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.android.billingclient.api.ProductDetails;

import java.time.Clock;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

public final class AccountViewModel extends AccountViewModelBase {

    public LoadResult userInfo;
    public final AccountProvider repository;
    public final PurchaseSourceHolder session;
    public final ConfigProvider analytics;
    /**
     * Supplies AppSettings. getNavigationTarget casts it to ClientConfigSource to get the client,
     * and loadProducts reads the remove-ads product ids from its client directly.
     */
    public final AppSettingsProvider navigator;
    public final SchedulerProvider scheduler;
    public final Clock clock;
    /**
     * Starts false and is combined with the signed-in stream to build uiState.
     */
    public final MutableLiveData loading;
    public final BehaviorSubject subject;
    public final CompositeDisposable disposables;
    public final LiveData<ViewState> uiState;
    /** The remove-ads dialog's state: loadProducts and purchase move it on. */
    public final BehaviorSubject<RemoveAdsState> state = BehaviorSubject.createDefault((RemoveAdsState) RemoveAdsState.Loading.INSTANCE);

    public AccountViewModel(AccountProvider accountProvider, PurchaseSourceHolder analyticsFeatureType, ConfigProvider configProvider, AppSettingsProvider appSettingsProvider, SchedulerProvider scheduler, Clock clock) {
        super();
        this.repository = accountProvider;
        this.session = analyticsFeatureType;
        this.analytics = configProvider;
        this.navigator = appSettingsProvider;
        this.scheduler = scheduler;
        this.clock = clock;
        this.loading = new MutableLiveData(Boolean.FALSE);
        this.subject = BehaviorSubject.createDefault(Unit.INSTANCE);
        this.disposables = new CompositeDisposable();
        // purchaseSource is read only once here for the purchases stream. loadProducts and
        // purchase read it again on each call.
        BillingConnectionListener device = analyticsFeatureType.purchaseSource;
        // Without an in-app purchase provider, an empty purchase list with an error is emitted instead
        Observable observableCombineLatest = device != null ? ((GooglePlayIAPProvider) device).getPurchasesState().hide() : Observable.just(new BasketResult.ErrorState(EmptyList.INSTANCE, new NullPointerException()));
        // The account provider must be an AccountApiClient; otherwise this cast, like the one in
        // signOut, throws ClassCastException.
        AccountApiClient api = (AccountApiClient) accountProvider;
        // The purchases result and the account updates are merged through SwitchFunction(22), and
        // ViewStateMapper case 0 receives each merged value.
        Observable observableC = ObservableCombiner.combine(observableCombineLatest, api.accountUpdates(), new SwitchFunction(22)::invoke);
        CompositeDisposable compositeDisposable = this.disposables;
        Disposable subscriptionUserLocations = observableC.subscribe(new ViewStateMapper(this, 0)::invoke);
        compositeDisposable.add(subscriptionUserLocations);
        // accountUpdates() is called a second time here, for a subscription separate from the one
        // given to the combiner.
        Disposable subscriptionUserSessionState = api.accountUpdates().subscribe(new ViewStateMapper(this, 1)::invoke);
        compositeDisposable.add(subscriptionUserSessionState);
        // uiState is LiveData, not an Rx subscription, so it adds nothing to disposables.
        this.uiState = (LiveData) Transformations.map(LiveDataExtensionsKtKt.combineLatest(LiveDataUtils.toLiveData(api.observeSignedIn()), this.loading), new ViewStateMapper(this, 2));
    }

    /**
     * The cast means the AppSettingsProvider passed to the constructor must be a
     * ClientConfigSource.
     */
    public final AppSettings getNavigationTarget() {
        ClientConfigSource source = (ClientConfigSource) this.navigator;
        return source.getClient();
    }

    /**
     * Looks up the monthly and yearly remove-ads products through the purchase source; without one,
     * nothing can be bought.
     */
    public final void loadProducts() {
        BillingConnectionListener source = this.session.purchaseSource;
        if (source == null) {
            this.state.onNext(RemoveAdsState.CannotMakePurchases.INSTANCE);
            return;
        }
        // Loading is pushed again, so a retry after Error or SelectingProduct shows loading while
        // the fetches run.
        this.state.onNext(RemoveAdsState.Loading.INSTANCE);
        AppSettings settings = this.navigator.getClient();
        // Both product ids come from one settings read. Each fetched value goes through toProduct,
        // and a failure in either fetch fails the zip, which the error handler turns into Error.
        Single<IAPProduct> monthly = source.fetchProduct(settings.getRemoveAdsMonthlyProductId()).map(AccountViewModel::toProduct);
        Single<IAPProduct> yearly = source.fetchProduct(settings.getRemoveAdsYearlyProductId()).map(AccountViewModel::toProduct);
        this.disposables.add(Single.zip(monthly, yearly, (m, y) -> (RemoveAdsState) new RemoveAdsState.SelectingProduct(m, y, m.getDescription(), y.getDescription()))
                .subscribe(this.state::onNext, error -> this.state.onNext(RemoveAdsState.Error.INSTANCE)));
    }

    /** A Play product's details as the dialog shows them; a product that is no one-time product throws. */
    private static IAPProduct toProduct(Object value) {
        ProductDetails details = (ProductDetails) value;
        // An exception thrown here happens inside map, so it reaches loadProducts as the zip's
        // error and becomes Error.
        return new IAPProduct(details.getProductId(), details.getTitle(), details.getDescription(), details.getOneTimePurchaseOfferDetails().getFormattedPrice());
    }

    /**
     * Buys product through the purchase source. Only a purchase in the Purchased state completes;
     * a pending one, a cancelled flow or a failure is a purchase error.
     */
    public final void purchase(FragmentActivity activity, IAPProduct product) {
        BillingConnectionListener source = this.session.purchaseSource;
        if (source == null) {
            this.state.onNext(RemoveAdsState.CannotMakePurchases.INSTANCE);
            return;
        }
        // Purchasing is pushed before the purchase flow starts, so observers see it for the whole
        // flow.
        this.state.onNext(RemoveAdsState.Purchasing.INSTANCE);
        this.disposables.add(source.purchase(product.getProductId(), activity).subscribe(
                purchase -> this.state.onNext(((IAPPurchase) purchase).getState() instanceof IAPPurchaseState.Purchased
                        ? RemoveAdsState.Complete.INSTANCE
                        : RemoveAdsState.PurchaseError.INSTANCE),
                error -> this.state.onNext(RemoveAdsState.PurchaseError.INSTANCE)));
    }

    /** Signs the user out through the account client. */
    @Override
    public final void signOut() {
        ((AccountApiClient) this.repository).signOut();
    }

    @Override
    public final void onCleared() {
        // Disposing first stops the subscriptions from pushing into state or calling the mappers
        // after the view model is cleared.
        this.disposables.dispose();
        super.onCleared();
    }
}

package app.billing

import android.app.Application
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import travel.ticketless.app.R

import analytics.events.AnalyticsTracker
import app.account.AccountProvider
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import app.contracts.ArrivalSettings
import app.gifting.GiftingData
import app.payment.BasketRepository
import app.nav.destinations.OnboardingManager
import app.formatters.MoneyModelFormatter
import app.settings.AppSettingsProvider
import app.ticket.display.toTemporalAmount
import app.util2.ClockAndCurveUtils
import androidx.lifecycle.toLiveData
import prefs.StringListPrefs
import travel.tokens.api.ProductRepository as TravelTokenRepository

import co.zenbevo.android.lib.lifecycle_utx.livedata.LiveEvent
import co.zenbevo.android.lib.models_common.products.SmartcardProductVariantModel
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import app.result.BasketResult
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel

import coupon.CouponData

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Clock
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Optional

class GiftingViewModel(
    application: Application,
    val accountService: AccountProvider,
    private val basketRepository: PurchaseManager,
    private val giftingRepository: BasketRepository,
    val storeManager: ArrivalSettings,
    val appSettings: AppSettingsProvider,
    val ticketRepository: OnboardingManager,
    private val travelTokenRepository: TravelTokenRepository,
    val couponRepository: AnalyticsTracker,
    private val priceFormatter: MoneyModelFormatter,
    private val clock: Clock
) : BaseViewModel(application) {

    var selectedRecipient: String? = null

    val compositeDisposable = CompositeDisposable()

    val basketState = MutableLiveData<BasketModel?>()
    val recipientsState = MutableLiveData<GiftingData>()
    val navigationEvents = LiveEvent<Any>()
    val dialogEvents = SingleLiveEvent<Throwable>()
    val errorEvents = SingleLiveEvent<Throwable>()
    val datePickerState = MutableLiveData<DatePickerViewState>()
    val savedRecipients = MutableLiveData<List<String>>()
    val purchaseState = MutableLiveData<CheckoutData>()
    override val loadingState = MutableLiveData<Boolean>()
    val checkoutEnabled = MutableLiveData<Boolean>(false)
    val accountEvents = SingleLiveEvent<Any>()
    /** Where the check of the user's email address stands; the purchase bar's confirm-email step shows it. */
    val emailVerificationState = MutableLiveData<EmailVerificationState>()
    /** The account API the confirm-email step checks and resends through; the scope's account provider is the AccountApiClient. */
    val accountApi: AccountApiClient get() = accountService as AccountApiClient

    /**
     * The UK locale keeps day and month names English whatever the device locale.
     */
    private val dateFormatter = lazy {
        DateTimeFormatter
            .ofPattern("EE dd MMM")
            .withLocale(Locale.UK)
    }

    val productSubject = BehaviorSubject.create<BasketContainer>()
    /**
     * Starting in PaymentLoading keeps loadingState true and checkout disabled until a payment
     * result arrives.
     */
    val paymentSubject = BehaviorSubject.createDefault<Any>(PaymentLoading)
    val giftingSubject = BehaviorSubject.create<GiftingData>()
    val couponSubject = BehaviorSubject.create<CouponData>()
    // The smartcard and the address are optional (the checkout screen pushes empty values), so the
    // combines below still emit for a purchase without them.
    val smartcardIdSubject = BehaviorSubject.create<Optional<String>>()
    val smartcardSubject = BehaviorSubject.create<Optional<TravelTokenModel>>()
    val dateSubject = BehaviorSubject.create<ZonedDateTime>()
    val addressSubject = BehaviorSubject.create<Optional<CheckoutRequestAddressModel>>()

    init {
        // A basket is created whenever the selected product has none yet.
        val basketUpdates = productSubject
            .filter { it.basket == null }
            .switchMapMaybe { basketRepository.createBasket(it.product, it.variant, couponSubject.value?.code) }
            .switchMap { basket -> productSubject.take(1).map { it.copy(basket = basket) } }
        // Feeding the copy back cannot loop, because it carries a basket and the filter above
        // drops it. switchMapMaybe drops a pending creation when a newer basketless selection
        // arrives.
        compositeDisposable.add(basketUpdates.subscribeBy(onNext = { productSubject.onNext(it) }))

        compositeDisposable.add(productSubject.subscribe { basketState.postValue(it.basket) })

        // Only selections that have a basket reach the combine, which is why selection.basket!!
        // below holds.
        val selectedProduct = productSubject.filter { it.basket != null }
        val datePicker = dateSubject.distinctUntilChanged()
            .map { listOf(datePickerItemFor(it, true)) }
            .map { DatePickerViewState(it) }
        // Optional is used because Rx streams cannot carry null. Repeated loading states map to
        // the same empty value and are dropped.
        val paymentMethod = paymentSubject
            .map { Optional.ofNullable((it as? PaymentSuccess)?.paymentMethod) }
            .distinctUntilChanged()
        // combineLatest emits nothing until every source has emitted once. purchaseState stays
        // unset until gifting, coupon, smartcard, date, payment and address all have values.
        val checkoutData = Observable.combineLatest(
            selectedProduct,
            giftingSubject,
            couponSubject,
            smartcardSubject,
            datePicker,
            paymentMethod,
            addressSubject
        ) { selection, gifting, coupon, smartcard, datePickerViewState, payment, address ->
            CheckoutData(
                selection.product,
                selection.variant,
                selection.basket!!,
                gifting,
                smartcard.orElse(null),
                coupon,
                datePickerViewState,
                payment.orElse(null),
                address.orElse(null)
            )
        }
        compositeDisposable.add(checkoutData.subscribeBy(onNext = {
            purchaseState.postValue(it)
            datePickerState.postValue(it.datePickerViewState)
        }))
        // The checkout screen reads the combined checkout as a loaded result, or its failure.
        compositeDisposable.add(checkoutData.subscribeBy(onNext = PurchaseEventHandler(this, 14), onError = PurchaseEventHandler(this, 11)))

        // The user and the date are ignored but still gate emission. Checkout stays disabled until
        // both have emitted, and afterwards while logged out, basketless or without a loaded
        // payment method.
        val enabled = Observable.combineLatest(
            accountService.authorized,
            accountService.observeUser(),
            productSubject,
            paymentSubject,
            dateSubject
        ) { loggedIn, _, selection, payment, _ ->
            loggedIn && selection.basket != null && payment is PaymentSuccess
        }
        compositeDisposable.add(enabled.subscribeBy(onNext = { checkoutEnabled.postValue(it) }))
        val purchaseBarSteps = Observable.combineLatest(
            accountService.authorized,
            accountService.observeUser(),
            productSubject,
            paymentSubject,
            dateSubject.map { Optional.of(it) },
            CheckoutFunctions.RESOLVE_CHECKOUT_STATE
        )
        compositeDisposable.add(purchaseBarSteps.distinctUntilChanged().subscribeBy(onNext = PurchaseEventHandler(this, 15)))

        // Any login state change, in or out, drops the chosen recipient.
        compositeDisposable.add(accountService.authorized.subscribeBy(onNext = { selectedRecipient = null }))
        // The coupon row follows the sign-in: a rider who signs in at the checkout may add a coupon.
        compositeDisposable.add(accountService.authorized.distinctUntilChanged().subscribeBy(onNext = PurchaseEventHandler(this, 0)))
        compositeDisposable.add(giftingSubject.distinctUntilChanged().subscribeBy(onNext = { recipientsState.postValue(it) }))
        compositeDisposable.add(paymentSubject.distinctUntilChanged().subscribeBy(onNext = { loadingState.postValue(it == PaymentLoading) }))
        compositeDisposable.add(accountService.observeUser().subscribeBy(onNext = { accountEvents.postValue(it) }))
        // Runs on every change to logged in, not only the first.
        compositeDisposable.add(accountService.authorized.filter { it }.subscribeBy(onNext = { loadPaymentMethods() }))

        // No smartcard id means no smartcard.
        smartcardIdSubject.distinctUntilChanged()
            .switchMap { id ->
                if (id.isPresent) travelTokenRepository.getSmartcard(id.get()).map { Optional.of(it) }
                    .onErrorResumeNext { e -> errorEvents.postValue(e); Observable.empty<Optional<TravelTokenModel>>() }
                else Observable.just(Optional.empty<TravelTokenModel>())
            }
            .subscribeBy(onNext = { smartcardSubject.onNext(it) })
            .addTo(compositeDisposable)

        val recipients = StringListPrefs.get(storeManager.getStore(StoreType.USER), "GIFTING_SAVED_RECIPIENTS_KEY")

        // A missing saved list is shown as empty.
        savedRecipients.postValue(recipients ?: emptyList())
    }

    fun observeCheckout(intent: Intent?) {
        // Every source is taken once, so this checks out a single snapshot. If any of the six
        // subjects has no value yet, nothing happens.
        val purchaseData = Observable.combineLatest(
            productSubject.take(1),
            paymentSubject.take(1),
            giftingSubject.take(1),
            dateSubject.take(1),
            smartcardSubject.take(1),
            addressSubject.take(1)
        ) { selection, payment, _, startDate, smartcard, address ->
            PurchaseData(
                selection.basket!!,
                (payment as? PaymentSuccess)?.paymentMethod,
                selectedRecipient,
                startDate,
                smartcard.orElse(null)?.id,
                smartcard.orElse(null)?.smartcard?.number,
                address.orElse(null)
            )
        }
        purchaseData
            .switchMapSingle { basketRepository.checkout(it, productTypeOf(it.basket), intent) }
            .subscribeBy(
                onError = { dialogEvents.postValue(it) },
                onNext = PurchaseEventHandler(this, 9)
            )
            .addTo(compositeDisposable)
    }

    fun datePickerItemFor(time: ZonedDateTime, selected: Boolean): DatePickerItem {
        // The pattern yields three space-separated tokens: short weekday, two-digit day, short
        // month. Day 5 gives "05".
        val parts = time.format(dateFormatter.value).split(" ")
        // Only dates up to the configured offset from the start of today can be picked.
        val lastEnabledDate = ClockAndCurveUtils.now(clock).with(LocalTime.MIN)
            .plus(appSettings.currentSettings().getMaxStartDateOffset().toTemporalAmount())
        return DatePickerItem(parts[0], parts[1], parts[2], selected, time <= lastEnabledDate, time)
    }

    companion object {
        /**
         * Only the first basket item decides the type. An empty basket counts as a ticket.
         */
        @JvmStatic
        fun productTypeOf(basket: BasketModel): CreateBasketProductType {
            val variant = basket.items.firstOrNull()?.variant
            return if (variant is SmartcardProductVariantModel) {
                CreateBasketProductType.Smartcard
            } else {
                CreateBasketProductType.Ticket
            }
        }
    }

    fun loadPaymentMethods() {
        // An already loaded payment method is kept. Loading happens only when none is held and the
        // user is logged in.
        val activePaymentMethod =
            paymentSubject.value?.let { it as? PaymentSuccess }?.paymentMethod
        if (activePaymentMethod == null && accountService.isLoggedIn()) {
            // Emitting PaymentLoading first turns loadingState on and disables checkout until the
            // result arrives.
            paymentSubject.onNext(PaymentLoading)
            giftingRepository.loadDefaultPaymentMethod()
                .subscribeBy(
                    onError = { errorEvents.postValue(it) },
                    onSuccess = { paymentSubject.onNext(it) }
                )
                .addTo(compositeDisposable)
        }
    }

    fun handleIntent(intent: Intent?) {
        // Waits until both product and gifting data exist, then uses the first pair. A selection
        // without a basket starts no checkout.
        Observable.combineLatest(productSubject, giftingSubject) { selection, _ -> selection }
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .subscribe { selection -> if (selection.basket != null) observeCheckout(intent) }
            .addTo(compositeDisposable)
    }

    fun resetSelection(selectionReset: Boolean) {
        if (selectionReset) {
            val couponData = couponSubject.value
            if (couponData != null) {
                // The first coupon field is cleared while the coupon's data is kept.
                couponSubject.onNext(CouponData(null, couponData.signedIn))
            }
        }
        val selection = productSubject.value
        if (selection != null) {
            // Clearing the basket makes the creation stream in init build a new one for the same
            // product.
            productSubject.onNext(selection.copy(basket = null))
        }
        loadPaymentMethods()
    }

    /**
     * A null recipient removes it from the basket; anything else sets it. Failures become an empty
     * Optional, so basketState is only updated on success.
     */
    fun fetchRecipient(recipient: String?) = when (recipient) {
        null -> productSubject
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { basketRepository.removeRecipient(it.basket!!) }
        else -> productSubject
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap {
                basketRepository.setRecipient(it.basket!!, recipient)
            }
    }
        .map { Optional.of(it) }
        .onErrorReturn { Optional.empty() }
        .doOnSuccess { result -> result.ifPresent { basketState.postValue(it) } }
        .toFlowable()
        .toLiveData()

    /**
     * Dialogs the checkout screen shows: the coupon error dialog of a coupon that could not be
     * taken off, whose Retry applies it again; null once the customer has answered it.
     */
    val errorMessages = MutableLiveData<DialogKind?>()

    /** The basket of each purchase that completed (a [CompleteItem] among the navigation events). */
    val purchases: LiveData<BasketModel> = MediatorLiveData<BasketModel>().apply {
        addSource(navigationEvents) { event ->
            val basket = productSubject.value?.basket
            if (event is CompleteItem && basket != null) value = basket
        }
    }

    /**
     * Prices the checkout again: with [newBasket] (the basket's rows changed) the basket is made
     * again for the same selection, as it is when there is none yet.
     */
    fun refreshPrice(newBasket: Boolean) {
        val selection = productSubject.value ?: return
        if (newBasket || selection.basket == null) {
            productSubject.onNext(selection.copy(basket = null))
        }
    }

    /**
     * Ends a coupon removal the customer answered: with [remove], the coupon becomes [code] (null
     * takes it off); either way the removal's pending error dialog goes.
     */
    fun processCouponRemoval(code: String?, remove: Boolean) {
        errorMessages.postValue(null)
        if (remove) {
            couponSubject.value?.let { couponSubject.onNext(it.withCode(code)) }
        }
    }

    /**
     * Makes [code] the checkout's coupon (null takes it off) and prices a new basket for it. The
     * LiveData gives the new basket once made, or empty when none could be made; then the coupon
     * error dialog is shown, whose Retry comes back here.
     */
    fun applyCoupon(code: String?): LiveData<Optional<BasketModel>> {
        couponSubject.value?.let { couponSubject.onNext(it.withCode(code)) }
        val selection = productSubject.value
        val basket = if (selection == null) Maybe.empty<BasketModel>() else basketRepository.createBasket(selection.product, selection.variant, code)
        return basket
            .doOnSuccess { made -> productSubject.value?.let { productSubject.onNext(it.copy(basket = made)) } }
            .onErrorComplete()
            .map { Optional.of(it) }
            .defaultIfEmpty(Optional.empty())
            .doOnSuccess { if (!it.isPresent) errorMessages.postValue(couponErrorDialog()) }
            .toFlowable()
            .toLiveData()
    }

    /**
     * Prices the selection's basket with the coupon [code] (the coupon screen's Apply): once the purchase API takes
     * it, that basket and the code its discount names become the checkout's; a refusal is the error, and the
     * checkout stays as it was.
     */
    fun redeemCoupon(code: String): Single<BasketModel> {
        val selection = productSubject.value ?: return Single.error(IllegalStateException("No product selected"))
        return basketRepository.priceBasket(selection.product, selection.variant, code).doOnSuccess { basket ->
            productSubject.value?.let { productSubject.onNext(it.copy(basket = basket)) }
            val named = basket.purchasePrice.breakdown?.firstNotNullOfOrNull { it.discount?.couponCode }
            couponSubject.onNext(CouponData(named ?: code, accountService.isLoggedIn()))
        }
    }

    /** The coupon error dialog: Retry (Button1) or Cancel, nothing else closes it. */
    private fun couponErrorDialog(): DialogKind {
        val app = getApplication<Application>()
        return DialogKind.Error(
            "dialog:remove_coupon_error",
            app.getString(R.string.purchase_error_details_generic),
            DialogAction(DialogResponse.Button1, app.getString(R.string.retry)),
            DialogAction(DialogResponse.Cancel, app.getString(R.string.cancel)),
            isModal = true
        )
    }

    /** The start date the customer picked for a smartcard-validated product; the checkout is combined with it. */
    fun pickStartDate(date: ZonedDateTime) {
        dateSubject.onNext(date)
    }

    /** Whether the basket header shows its description in full; the header's button turns it over. */
    val descriptionExpanded = BehaviorSubject.createDefault(false)

    fun overrideDescription() {
        descriptionExpanded.onNext(descriptionExpanded.value != true)
    }

    /** The payment method of the last loaded payment (PurchaseEventHandler case 2); null when it has none. */
    val paymentMethod = MutableLiveData<PaymentMethodModel?>()

    /** The checkout as combined for the purchase bar, or its failure (PurchaseEventHandler cases 14 and 11). */
    val checkoutState = MutableLiveData<BasketResult<CheckoutData>>()

    /** The purchase bar's step (PurchaseEventHandler's last case). */
    val purchaseBarStep = MutableLiveData<CheckoutInput>()

    /** A payment's further action (e.g. its card issuer's check), as the intent to start (PurchaseEventHandler case 9). */
    val furtherActions = SingleLiveEvent<Intent>()

    override fun onCleared() {
        super.onCleared()
        // Disposes the streams added above when the model is cleared.
        compositeDisposable.dispose()
    }
}

package travel.ticketless.app.activities.main.tickets.wallet

import androidx.lifecycle.map
import app.tickets3.EmptyState
import app.tickets3.TicketsResult
import app.tickets3.WalletFunction
import account.AccountProvider
import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.contracts.ArrivalSettings
import co.zenbevo.android.lib.lifecycle_utx.appState.ZenbeVoAppStateObserver
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.Optional
import navigation.Navigator
import notifications.NotificationFeatureType
import travel.tokens.api.ProductRepository
import app.preferences.Preferences
import app.products.ProviderKey
import app.result.BasketResult
import app.di.definitions.RouteRepository
import app.settings.AppSettingsProvider
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import walletcore.WalletModel
import walletcore.WalletModelState

/**
 * Holds the wallet screen's ticket, smartcard and selection state, built from several long-lived
 * streams in init.
 */
class WalletViewModel(
    application: Application,
    analyticsUseCase: AnalyticsTracker,
    val securityRepository: NotificationFeatureType,
    val accountRepository: AccountProvider,
    val ticketRepository: RouteRepository,
    val settingsStore: ProviderKey,
    val configProvider: AppSettingsProvider,
    val preferences: Preferences,
    val featureFlags: ArrivalSettings,
    productRepository: ProductRepository,
    val clock: Clock,
    val ticketingRepository: Navigator,
    val ticketingTypeUseCase: TicketingTypeUseCase
) : WalletModel(application) {

    val walletState = MutableLiveData<BasketResult<*>>()
    /** The wallet's tickets and their summary as a wallet update last set them (app.banner.DispatchFunction case 21). */
    val ticketsState = MutableLiveData<BasketResult<*>>()
    val summaryState = MutableLiveData<BasketResult<*>>()
    val ticketListState = MutableLiveData<Any>()
    val selectedTicketState = MutableLiveData<Any>()
    val smartcardTokenSubject =
        BehaviorSubject.createDefault(Optional.empty<TravelTokenModel>())
    val refreshSubject = BehaviorSubject.create<Any>()
    private val loadingSubject = BehaviorSubject.createDefault(false)
    val cardSelectionState = MutableLiveData<Any>()
    /** The products on sale as cardSelectionState gets them, held at once for the expired rows' Buy again (WalletGroupingFunction). */
    val productsSubject = BehaviorSubject.createDefault<Any>(Unit)
    /** The account's travel tokens as their repository last gave them (the Get tickets button, WalletFragmentAction2 case 4). */
    val tokenListState = MutableLiveData<Any>()
    val addCardState = MutableLiveData<Any>()
    val cardState = MutableLiveData<Any>()
    val dialogEvents = SingleLiveEvent<Any>()
    val toastEvents = SingleLiveEvent<Any>()
    private val selectedTicketIdsSubject = BehaviorSubject.createDefault<Set<String>>(emptySet<String>())

    val disposables = CompositeDisposable()
    private val selectionDisposables = CompositeDisposable()

    val exposedAddCardState = addCardState
    val walletStateLiveData = walletState.distinctUntilChanged()
    /**
     * What the wallet shows for the latest ticket result (WalletFragmentAction2 case 8): the error view, the main content
     * while a first load has no tickets yet, the empty view, or the ticket list.
     */
    val ticketingState = walletStateLiveData.map { result ->
        val tickets = result.dataOrNull() as List<*>?
        when {
            result is BasketResult.ErrorState<*> -> EmptyState.TicketDetailsCompanion
            tickets == null -> EmptyState.MainActivityDependencies
            tickets.isEmpty() -> EmptyState.PlannerCallback
            else -> EmptyState.FavouritesSyncContext
        }
    }
    val ticketListLiveData = ticketListState.distinctUntilChanged()
    val selectedTicketLiveData = selectedTicketState.distinctUntilChanged()
    val cardSelectionLiveData = cardSelectionState.distinctUntilChanged()
    val cardLiveData = cardState
    /**
     * The id of the ticket to open once the active page shows (WalletFragmentAction posts it after switching there); each
     * ticket list scrolls to it (TicketListFragment, DispatchFunction 23).
     */
    val ticketToOpen = MutableLiveData<String>()

    init {
        val appStateChanges = (analyticsUseCase as ZenbeVoAppStateObserver).stateSubject.distinctUntilChanged()
        val scheduler = Schedulers.io()
        // Every app-state emission resubscribes to refreshSubject. Because it is a
        // BehaviorSubject, its latest request is replayed, so the last refresh runs again after
        // each state change. Nothing is refreshed until something has been pushed into it.
        val refreshRequests = appStateChanges
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .switchMap { refreshSubject }
        disposables.add(refreshRequests.subscribeBy(onNext = { ticketRepository.refresh() }))

        // The smartcard token is the smartcard among the user's travel tokens; empty while the list
        // holds none.
        val accountUpdates = productRepository.observeTokenList().map { result ->
            Optional.ofNullable(result.dataOrNull()?.tokens?.firstOrNull { it.type == TravelTokenType.Smartcard })
        }
        val securityState = (securityRepository as ZenbeVoTamperManager).stateSubject
        // The security state only gates and re-triggers this stream, and its value is dropped. No
        // token is forwarded until both sources have emitted, and the token is re-sent on every
        // security change.
        val tokenStream = Observable.combineLatest(accountUpdates, securityState.distinctUntilChanged()) { token, _ -> token }
        disposables.add(tokenStream.subscribeBy(onNext = { smartcardTokenSubject.onNext(it) }))

        // Each ticket result is paired with the injected clock's instant, so tests can fix the
        // timestamp.
        // The pairs are not the expired list's rows (WalletFunction case 0 posts those to ticketListState): posted there,
        // they replaced the rows and the list cast the repository's model to them.
        disposables.add(
            Observable.combineLatest(
                securityState.distinctUntilChanged(),
                ticketRepository.observeTickets().map { result -> result to clock.instant() }
            ) { _, timedResult -> timedResult }
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .subscribeBy(onNext = { })
        )

        // canLoadTickets is true only when a smartcard token is present. The ticketing type comes
        // from the same store that getSmartcardNumber reads.
        disposables.add(
            Observable.combineLatest(
                ticketRepository.state,
                smartcardTokenSubject.distinctUntilChanged(),
                (ticketingTypeUseCase as TicketingTypeStore).typeChanges.distinctUntilChanged()
            ) { result, tokenOptional, ticketingType ->
                result to WalletModelState(
                    canLoadTickets = tokenOptional.isPresent,
                    ticketingType = ticketingType
                )
            }
                .map { (result, state) -> TicketsResult(result as BasketResult<Any>, state.canLoadTickets, state.ticketingType, smartcardTokenSubject.value?.orElse(null)?.smartcard?.number) }
                // The rows again whenever the products on sale change, so an expired row's Buy again follows them.
                .switchMap { tickets -> productsSubject.map { tickets } }
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .subscribeBy(onNext = { WalletFunction(this, 0)(it) })
        )

        disposables.add(productRepository.observeTokenList().subscribeBy(onNext = { tokenListState.postValue(it) }))
        // The products of every agency, fetched again each time the account signs in (the products API needs it).
        disposables.add(accountRepository.authorized.distinctUntilChanged().filter { it }.switchMapMaybe { settingsStore.fetch(null).toMaybe().onErrorComplete() }.subscribe())
        disposables.add(settingsStore.observeProducts(null).subscribeBy(onNext = { productsSubject.onNext(it); cardSelectionState.postValue(it) }))
    }

    /**
     * A null value (nothing posted yet) is not LoadingState, so it counts as idle and triggers a
     * refresh.
     */
    fun refreshIfIdle() {
        val loading = walletState.value is BasketResult.LoadingState<*>
        if (!loading) {
            ticketRepository.refresh()
        }
    }

    /**
     * Fetches the ticket [ticketId] afresh for the wallet to open it (WalletFragmentAction2 case 9, through dialogEvents):
     * the ticket with [showDetails], or the failure. An unactivated ticket is offered for activation there, or, when the
     * wallet already holds an active ticket of its kind, that one to view.
     */
    fun loadTicket(ticketId: String, showDetails: Boolean) {
        disposables.add(
            ticketRepository.fetchTicket(ticketId)
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = { dialogEvents.postValue(BasketResult.AlertsLoading(it as TicketModel to showDetails)) },
                    onError = { dialogEvents.postValue(BasketResult.ErrorState<Any>(null, it)) }
                )
        )
    }

    /**
     * Returns null for any non-smartcard ticketing type, when no token is present, or when the
     * token has no smartcard.
     */
    fun getSmartcardNumber(): String? {
        val isSmartcardType = (ticketingTypeUseCase as TicketingTypeStore).currentType() ==
            TicketingTypeUseCase.TicketingType.Smartcard
        // takeIf yields null for other ticketing types, which short-circuits the chain below.
        smartcardTokenSubject.takeIf { isSmartcardType }.let {
            val tokenModel = it?.value?.orElse(null)
            return tokenModel?.smartcard?.number
        }
    }

    fun loadCardDetails(
        smartcardNumber: String?,
        isAuthenticated: Boolean
    ) {
        selectionDisposables.clear()
        // A null number posts nothing to cardState.
        if (smartcardNumber != null) {
            val scheduler = Schedulers.io()
            // Only the first ticket result is used, then the number, auth flag and that result are
            // posted together.
            val disposable: Disposable = ticketRepository.observeTickets()
                .firstOrError()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe { result ->
                    cardState.postValue(Triple(smartcardNumber, isAuthenticated, result))
                }
            selectionDisposables.add(disposable)
        }
    }

    /**
     * The subject is created with an empty set, so value is present. The set is replaced, never
     * mutated: a known id is removed and an unknown one is added.
     */
    fun toggleTicketSelection(ticketId: String) {
        selectedTicketIdsSubject.value?.run {
            val newSelection = when (ticketId in this) {
                true -> minus(ticketId)
                false -> plus(ticketId)
            }
            selectedTicketIdsSubject.onNext(newSelection)
        }
    }

    override fun onCleared() {
        disposables.dispose()
        selectionDisposables.dispose()
        super.onCleared()
    }

    companion object {

        // A smartcard wallet that may load tickets but has none asks the user to add a card.
        @JvmStatic
        fun BasketResult<*>.guardEmptySmartcard(state: WalletModelState): BasketResult<*> {
            // Only a non-null, empty list triggers the add-card error. A null dataOrNull() passes
            // through unchanged. dataOrNull() must return a List or null, or the cast throws.
            return when {
                !state.canLoadTickets -> this
                state.ticketingType == TicketingTypeUseCase.TicketingType.Smartcard &&
                    (dataOrNull() as List<*>?)?.isEmpty() == true ->
                    BasketResult.ErrorState<Any>(error = WalletContract.AddCardSelectedException())
                else -> this
            }
        }

        /** The same, called with the result as its first argument (WalletFunction, functions.FunctionInvoker). */
        @JvmStatic @JvmName("guardEmptySmartcardOf")
        fun guardEmptySmartcard(result: BasketResult<*>, state: WalletModelState): BasketResult<*> = result.guardEmptySmartcard(state)
    }
}

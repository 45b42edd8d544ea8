/*
 * Keeps the signed-in user's travel token list in a BehaviorSubject of progress states, seeded
 * from the user store and updated by network loads and edits. Network calls go through the account
 * client with the user's authorization header, run on the IO scheduler, and feed their results to
 * TokenListConsumer, which publishes each state and persists successful lists. Sign-in changes
 * observed in init start or cancel the periodic sync worker. Token creation and registration
 * results are routed to the provider whose tokenType matches.
 */
package travel.tokens

import android.content.Intent
import app.agency.VehicleMapAdapter
import app.alerts.ui.travelTokenType
import okhttp3.MediaType.Companion.toMediaType as toContentType
import analytics.AnalyticsTracker
import app.auth.AuthRunnable
import account.AccountProvider
import accountapi.AuthenticatedUser
import app.common.Dispatcher
import app.tickets2.TaskDispatcher
import app.dispatch3.DispatchFunction
import app.dispatch7.MultiDispatcher
import app.progress.AlertsLoading
import app.progress.LoadingState
import app.progress.TravelTokenListProgressContent
import app.contracts.ArrivalSettings
import app.store.StoreRegistry
import app.pelmetor.TravelTokenListCodec
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import okhttp3.MediaType as ContentType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import travel.tokens.api.ProductRepository
import travel.tokens.api.TokenSource
import travel.tokens.api.TravelTokensConfig
import travel.tokens.providers.TravelTokenProvider

class TravelTokenRepository(
    val remoteService: TokenApi,
    val accountService: AccountProvider,
    val providers: TokenRemovalHandler,
    val store: ArrivalSettings,
    val context: TokenSource,
    val eventTracker: AnalyticsTracker,
) : ProductRepository, TravelTokensConfig {

    /**
     * Replays the latest state to each new subscriber, and the data in its current value is reused
     * as the list shown during a load or after an error.
     */
    val stateSubject: BehaviorSubject<TravelTokenListProgressContent> = BehaviorSubject.create()

    val disposables = CompositeDisposable()

    companion object {

        @JvmField
        val JSON_MEDIA_TYPE: ContentType = "application/json".toContentType()

        // Returns the first provider whose tokenType equals type, or null when none does.
        fun findProvider(
            providers: TokenRemovalHandler, type: TravelTokenType?
        ): TravelTokenProvider? = providers.providerSet.find {
            (it as TravelTokenProvider).tokenType == type
        }
    }

    init {
        // Observers start with the persisted list, or with a LoadingState holding no data when
        // nothing is stored.
        val localList = (store as StoreRegistry).getStore(StoreManager.StoreType.USER)
            .get("token_list_model", TravelTokenListCodec) as TravelTokenListModel?

        stateSubject.onNext(localList?.let { AlertsLoading(it) } ?: LoadingState(null))

        // Three separate subscriptions to observeSignedIn follow: a true value schedules the sync
        // worker, a false value clears the state and cancels the worker, and true values also
        // drive the resume chain below.
        val accountClient = accountService as AccountApiClient

        // monitor account - start and stop sync
        disposables.add(accountClient.observeSignedIn()
            .filter(TravelTokenOperators.TRUE_FILTER)
            .subscribeBy(onNext = RepositoryAction(this, 1) as (Boolean) -> Unit))

        disposables.add(accountClient.observeSignedIn()
            .filter(TravelTokenOperators.FALSE_FILTER)
            .subscribeBy(onNext = RepositoryAction(this, 2) as (Boolean) -> Unit))

        // switchMap drops the previous inner stream on each new sign-in value. onErrorComplete
        // stops one failed MultiDispatcher call from ending the chain, and NEVER_ON_ERROR turns an
        // upstream error into silence instead of delivering it to the empty subscribe().
        disposables.add(accountClient.observeSignedIn()
            .filter(TravelTokenOperators.NOT_FILTER)
            .switchMap(
                VehicleMapAdapter(14, this) as Function<Boolean, Observable<Any>>
            )
            .filter(TravelTokenOperators.EMPTY_COMPLETABLE)
            .switchMapMaybe { item ->
                (MultiDispatcher(5, this) as Function<Any, Single<Any>>).apply(item)
                    .toMaybe().onErrorComplete()
            }
            .onErrorResumeNext(TravelTokenOperators.NEVER_ON_ERROR as Function<Throwable, Observable<Any>>)
            .subscribe())
    }

    override fun loadTokenList(): Single<*> {

        // Published when loadTokenList is called, not when the Single is subscribed, and it keeps
        // the current list visible during the load.
        stateSubject.onNext(LoadingState(stateSubject.value?.data as TravelTokenListModel?))

        // The result is sorted by CLEAR_TOKEN_LIST_MAPPER (kind 7), then published and persisted
        // on success, or turned into an ErrorState on failure.
        return (accountService as AccountApiClient).withAccount(RepositoryAction(this, 0) as (AuthenticatedUser) -> Single<Any>)
            .subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io()
            )
            .map(TravelTokenOperators.CLEAR_TOKEN_LIST_MAPPER)
            .doOnSuccess(TokenListConsumer(this, 1))
            .doOnError(TokenListConsumer(this, 2))
    }

    /**
     * RepositoryAction kind 3 takes its else branch, which fetches the types and passes them
     * through TokenTypeFilter.
     */
    override fun loadTokenTypes(): Single<*> =
        (accountService as AccountApiClient).withAccount(
            RepositoryAction(this, 3) as (AuthenticatedUser) -> Single<Any>
        )
            .subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io()
            )

    /**
     * Fails with NullPointerException when no provider's tokenType matches the intent's
     * travelTokenType. Otherwise TokenProviderMapper kind 1 casts the Dispatcher result to Intent
     * and stamps the provider's type on it.
     */
    override fun resolveIntent(intent: Intent): Maybe<*> =
        findProvider(providers, intent.travelTokenType)?.let {
            (it as TravelTokenProvider).getRegistrationResult(intent)
                .flatMapSingle(
                    Dispatcher(this, 21, it) as Function<Any?, Single<Any>>
                )
                .map(
                    TokenProviderMapper(it, 1)
                )
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    Schedulers.io()
                )
                .doOnError {
                    // Runs on any error before it reaches the subscriber, and the error still
                    // propagates afterwards.
                    AuthRunnable(
                        3, this
                    ).run()
                }
        } ?: Maybe.error<Any>(NullPointerException())

    override fun observeTokenList(): Observable<TravelTokenListProgressContent> {
        // Consecutive states that are equal by equals are dropped.
        return stateSubject.distinctUntilChanged()
    }

    /**
     * Unlike loadTokenList, this publishes no loading state and has no doOnError, so a failure
     * reaches the caller but leaves stateSubject unchanged. On success the list is sorted with
     * kind 5, published and persisted, and the Completable finishes without a value.
     */
    override fun modifyTokenList(request: ModifyTravelTokenListRequest?): Completable =
        (accountService as AccountApiClient).withAccount(
            DispatchFunction(this, 20, request) as (AuthenticatedUser) -> Single<Any>
        )
            .subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io()
            )
            .map(TravelTokenOperators.TOKEN_LIST_MAPPER)
            .doOnSuccess(TokenListConsumer(this, 0))
            .ignoreElement()

    /**
     * A NullPointerException error results when fromValue returns null or no provider matches the
     * type. defaultIfEmpty turns the Maybe into a Single, so an empty registration result still
     * reaches TokenProviderMapper kind 0, which builds the registration intent from the string.
     */
    override fun createToken(tokenType: TravelTokenTypeModel): Single<*> =
        TravelTokenType.fromValue(tokenType.type)?.let { type ->
            findProvider(
                providers, type
            )?.let { provider ->
                (provider as TravelTokenProvider).getRegistrationResult(null)
                    .flatMapSingle(
                        TaskDispatcher(
                            this@TravelTokenRepository, 22, provider
                        ) as Function<Any?, Single<Any>>
                    )
                    .defaultIfEmpty("")
                    .flatMap(TokenProviderMapper(provider, 0) as Function<Any, Single<Any>>)
                    .map(MultiDispatcher(6, provider))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }
        } ?: Single.error<Any>(NullPointerException())
}

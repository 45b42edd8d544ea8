package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt

import app.auth.di.AuthApi
import app.auth.signin.SignInSuccess
import app.auth.di.AuthConfig
import app.common.IndexedCallable
import app.contracts.ArrivalSettings
import app.delegate.TypedDelegate
import common.IndexedFunction

import com.google.android.gms.internal.measurement.E1_2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapSingle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Clock

import kotlin.jvm.internal.Ref

/**
 * Holds the auth token state for the app.
 */

class AuthRepository (
    val config: TokenManager,
    val storage: ArrivalSettings,
    val session: StopsProvider,
    val clock: Clock

) : AuthApi {

    /**
     * The BehaviorSubject replays the latest event, so new subscribers start from the current
     * state.
     */
    val state: BehaviorSubject<TokenEvent> = BehaviorSubject.create()
    init {

        val disposables = CompositeDisposable()

        // Pushes the token model loaded on creation into the state.
        val storePropagation: Single<TokenModel> = SingleFromCallable(IndexedCallable(1, this))
        // The model loaded at creation is emitted once as a TokenState through
        // TokenStateSubscriber kind 0.
        disposables.add(
            storePropagation.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribeBy(onSuccess = TokenStateSubscriber(this, 0))
        )

        // Persists the token model on every state change.
        val stateObservation = state
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = TokenStateSubscriber(this, 1))

        // Every state event, including the loaded one, reaches the store through
        // TokenStateSubscriber kind 1.
        disposables.add(stateObservation)

        // Results are pushed back into state itself. A newer state event replaces the Single still
        // pending for the previous one.
        ObservableSwitchMapSingle(state.observeOn(Schedulers.io()), TypedDelegate(13, this) as Function<TokenEvent, SingleSource<TokenEvent>>, false).subscribe(state)

    }

    /**
     * Consecutive equal values are dropped, so subscribers see only changes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeTokens(): Observable<Any> =
        state.switchMap(StateMapper.TO_OBSERVABLE as Function<Any, Observable<Any>>).map(StateMapper.TOKEN_VALUE).distinctUntilChanged()

    @Suppress("UNCHECKED_CAST")
    override fun withToken(block: (TokenModel) -> Completable): SingleFlatMap<Any, Any> {
        // The flag starts true and is shared with the switch-map mapper for this one call.
        val ref = Ref.BooleanRef()
        ref.element = true
        val tokenSingle = ObservableElementAtSingle(ObservableSwitchMapSingle(state, E1_2(this, 3, ref) as Function<TokenEvent, Single<Any>>, false), 0L, null)
        // The block runs only once the token Single has produced a value.
        return SingleFlatMap(tokenSingle, IndexedFunction(12, block) as Function<Any, Single<Any>>)
    }

    /** The empty token goes into the state, which stores it like any other. */
    override fun signOut() {
        state.onNext(TokenState(TokenModel.EMPTY))
    }

    /**
     * Signs in through the token endpoint's password grant with the client credentials of the
     * token manager; the new token goes into the state (logged as "Authorize").
     */
    @Suppress("UNCHECKED_CAST")
    override fun login(userName: String, password: String): Single<Any> {
        val manager = config as TokenManager
        val session = manager.session()
        return manager.api.login(session.clientId(), session.clientSecret(), "password", userName, password)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(TypedDelegate(14, manager) as Function<TokenModelExt, Any>)
            .doOnSuccess(TokenConsumer(this, 0))
    }

    /**
     * Signs in through the token endpoint's federated grant with the provider's client credentials:
     * the provider's token goes under the grant's parameter name, with the extra fields; the new
     * token goes into the state (logged as "Authorize Federated").
     */
    override fun loginFederated(result: SignInSuccess): Single<Any> {
        val manager = config as TokenManager
        val fields = result.extraFields + (result.grantParameter to result.token.accessToken)
        return manager.api.federated(result.authFederatedClientId, result.authFederatedClientSecret, result.grantType, fields)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Any> { ext ->
                val model = TokenManager.toTokenModel(manager, ext, result.authFederatedClientId, result.authFederatedClientSecret)
                TokenManager.requireValid(manager, model)
                model
            }
            .doOnSuccess(TokenConsumer(this, 1))
    }

}

package co.zenbevo.android.lib.account_api.impl

import account.AccountListener
import account.AccountProvider
import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import accountdata.AccountStore
import analytics.AnalyticsTracker
import account.StoragePolicy
import app.account.AccountFunction
import app.account.AccountMapper
import app.account.SessionFunction
import app.account.UserInfoRefresher
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.functions.Function
import java.time.Clock
import app.account.UserInfoRepository
import app.auth.di.AuthApi
import app.auth.signin.SignInSuccess
import co.zenbevo.android.lib.account_api.model.ext.CreateAccountRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.ResetPasswordRequestModelExt
import app.contracts.ArrivalSettings
import app.session.SessionManager
import app.store.SharedPrefsStore
import authimpl.TokenProviderImpl
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import requests.AccountUpdateRequest
import travel.ticketless.app.activities.susi.common.SusiContract

/**
 * The account API client: keeps the signed-in user's info and makes the account calls through
 * [service] with a token from [authApi]; [userInfoSource] loads the stored user info; [refresher]
 * schedules the background user info refresh. While the app is in the foreground ([appState])
 * with a signed-in user's tokens, the user info is fetched again on the interval of [accountApi]'s
 * client config, the first time once the stored info is due ([clock]).
 */
class AccountApiClient(
    val service: AccountStore,
    val authApi: AuthApi,
    val userInfoSource: UserInfoRepository,
    val refresher: UserInfoRefresher,
    val appState: AnalyticsTracker,
    val accountApi: AppSettingsProvider,
    val clock: Clock,
) : AccountProvider, AccountListener, SessionManager {

    /** The signed-in user's store, which signing out empties. */
    fun preferenceCache(): SharedPrefsStore = (refresher.state as ArrivalSettings).getStore(StoreManager.StoreType.USER)

    private val userInfo: BehaviorSubject<UserInfoModel> = BehaviorSubject.createDefault(UserInfoModel.LOADING)

    /** Where the user info is fetched from (the user manager's remote data source). */
    val remoteDataSource: UserInfoRepository get() = userInfoSource

    /** Runs the account calls with a valid token. */
    val tokenProvider = TokenProviderImpl(authApi)

    /** Makes [info] the signed-in user's info. */
    fun publish(info: UserInfoModel) = userInfo.onNext(info)

    /** Where the user info last fetched is kept ("user_info_model"). */
    fun storage(): SharedPrefsStore = preferenceCache()

    init {
        @Suppress("UNCHECKED_CAST")
        Observable.combineLatest(
            appState.stateSubject,
            authApi.observeTokens(),
            AccountMapper.RESULT_MAPPER
        ).distinctUntilChanged()
            .switchMap(SessionFunction(this, 0) as Function<Boolean, Observable<Long>>)
            .flatMapSingle { userInfo.firstOrError().flatMap(AccountFunction(this, 1) as Function<UserInfoModel, Single<UserInfoModel>>) }
            .subscribe()
        // The user info's background refresh is scheduled on sign-in and stopped, with the user's store emptied, on
        // sign-out (DispatchConsumer kind 18). The false the not yet known account (LOADING) gives at start is no sign-out.
        observeSignedIn().skipWhile { !it }.subscribe(app.dispatch2.DispatchConsumer(18, this) as io.reactivex.rxjava3.functions.Consumer<Boolean>)
    }

    /** A refresh that brings the same info again (only its fetch time differs) is not repeated. */
    override fun accountUpdates(): Observable<UserInfoModel> =
        userInfo.distinctUntilChanged { a, b -> a == b.copy(fetchedAt = a.fetchedAt) }

    override val isSignedIn: Boolean
        get() = userInfo.value?.isAuthenticated() == true

    /** The session as the home screen watches it: signed in while the account info is authenticated. */
    override fun sessionUpdates(): Flowable<SessionManager.Session> = accountUpdates()
        .map<SessionManager.Session> { info -> object : SessionManager.Session { override val isSignedIn = info.isAuthenticated() } }
        .toFlowable(BackpressureStrategy.LATEST)

    fun userInfoUpdates(): Observable<UserInfoModel> = accountUpdates()

    fun accountChanges(): Observable<UserInfoModel> = accountUpdates()

    fun observeAccountState(): Observable<UserInfoModel> = accountUpdates()

    fun observeSignedIn(): Observable<Boolean> = accountUpdates().map { it.isAuthenticated() }.distinctUntilChanged()

    /** Whether the signed-in user's email is verified; false with no signed-in user. */
    fun verificationStatus(): Observable<Boolean> =
        accountUpdates().map { it.isAuthenticated() && it.emailVerified }.distinctUntilChanged()

    /** The signed-in user with a fresh token, again on every change of user. */
    fun observeAuthenticated(): Observable<AuthenticatedUser> =
        accountUpdates().filter { it.isAuthenticated() }.switchMapSingle { user ->
            tokenProvider.withToken { token -> Single.just(AuthenticatedUser(token, user)) }
        }

    override fun authorizedSingle(function: (AuthenticatedUser) -> Single<Any>): Single<Any> =
        userInfo.firstOrError().flatMap(TokenSingleMapper(this, function))

    override fun authorizedCompletable(function: (AuthenticatedUser) -> Completable): Completable =
        userInfo.firstOrError().flatMapCompletable(TokenCompletableMapper(this, function))

    /** As [authorizedSingle] for a signed-in user; with none, [function] runs without a session (a call anyone may make). */
    fun execute(function: (AuthenticatedUser?) -> Single<Any>): Single<Any> =
        userInfo.firstOrError().flatMap { if (it.isAuthenticated()) authorizedSingle(function) else function(null) }

    fun forUrl(function: (AuthenticatedUser) -> Single<Any>): Single<Any> = authorizedSingle(function)

    fun forUrlCompletable(function: (AuthenticatedUser) -> Completable): Completable = authorizedCompletable(function)

    /** Fetches the user info with a fresh token and publishes it. */
    fun refreshUserInfo(): Single<UserInfoModel> =
        tokenProvider.withToken(ZenbeVoUserManagerRefreshUserInfo(this)).doOnSuccess {
            userInfo.onNext(it)
            storage().put("user_info_model", it, StoragePolicy.DEFAULT)
        }

    /**
     * Signs in with a federated provider's result (the account is made on the server's side of the
     * grant), then fetches and publishes the user info.
     */
    fun createAccountAndSession(result: SignInSuccess): Single<UserInfoModel> =
        authApi.loginFederated(result).flatMap { refreshUserInfo() }

    /** Requests a new account under the app client's token, then signs in with it. */
    fun createAccount(form: SusiContract.CreateAccount.Form): Single<UserInfoModel> = authApi.withToken { token ->
        service.createAccount(
            token.getAuthorizationHeader(),
            CreateAccountRequestModelExt(form.email, form.firstName, form.lastName, form.password, form.company)
        ).subscribeOn(Schedulers.io())
    }.flatMap { signIn(form.email, form.password) }

    /** Signs in with the account's e-mail address and password, then fetches and publishes the user info. */
    fun signIn(userName: String, password: String): Single<UserInfoModel> =
        authApi.login(userName, password).flatMap { refreshUserInfo() }

    fun resendVerificationEmail(): Completable = authorizedCompletable(ZenbeVoUserManagerResendVerificationEmail(this))

    /** Saves the account's names and marketing choice; the signed-in user's info takes them. */
    @Suppress("UNCHECKED_CAST")
    fun updateAccount(request: AccountUpdateRequest): Completable =
        authorizedSingle(ZenbeVoUserManagerUpdateUser(this, request) as (AuthenticatedUser) -> Single<Any>).ignoreElement()

    /** Deletes the signed-in user's account; the user is signed out once it is gone. */
    fun deleteAccount(): Completable = authorizedCompletable(ZenbeVoUserManagerDeleteAccount(this)).doOnComplete { signOut() }

    /** Whether an account exists for this email; a failed check (or no signed-in user) answers false. */
    @Suppress("UNCHECKED_CAST")
    fun checkIfRecipientExists(email: String): Single<Boolean> =
        authorizedSingle(ZenbeVoUserManagerAccountExists(this, email) as (AuthenticatedUser) -> Single<Any>)
            .map { it as Boolean }.onErrorReturnItem(false)

    /** Has the account service e-mail a password reset link to [email], under the app client's token. */
    fun resetPassword(email: String): Completable = authApi.withToken { token ->
        service.resetPassword(token.getAuthorizationHeader(), ResetPasswordRequestModelExt(token.clientId, email))
            .subscribeOn(Schedulers.io())
    }.ignoreElement()

    /** Signs the user out: the tokens are forgotten and no user is signed in. */
    fun signOut() {
        authApi.signOut()
        userInfo.onNext(UserInfoModel.LOADING)
    }

    companion object {
        /** Fetches the user info again (see [refreshUserInfo]); a failed fetch keeps [previous], or answers RETRY without one. */
        fun refreshUserInfo(client: AccountApiClient, previous: UserInfoModel?): Single<UserInfoModel> =
            client.refreshUserInfo().onErrorReturnItem(previous ?: UserInfoModel.RETRY)
    }

}

package co.zenbevo.android.lib.account_api.impl

import account.AccountListener
import account.AccountProvider
import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import accountdata.AccountStore
import app.account.UserInfoRefresher
import app.account.UserInfoRepository
import app.auth.di.AuthApi
import app.auth.signin.SignInSuccess
import co.zenbevo.android.lib.account_api.model.ext.ResetPasswordRequestModelExt
import co.zenbevo.android.lib.account_api.model.ext.UpdateAccountRequestModelExt
import app.contracts.ArrivalSettings
import app.session.SessionManager
import app.store.SharedPrefsStore
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import requests.AccountUpdateRequest

/**
 * The account API client: keeps the signed-in user's info and makes the account calls through
 * [service] with a token from [authApi]; [userInfoSource] loads the stored user info; [refresher]
 * schedules the background user info refresh.
 */
class AccountApiClient(
    val service: AccountStore,
    val authApi: AuthApi,
    val userInfoSource: UserInfoRepository,
    val refresher: UserInfoRefresher
) : AccountProvider, AccountListener, SessionManager {

    /** The signed-in user's store, which signing out empties. */
    fun preferenceCache(): SharedPrefsStore = (refresher.state as ArrivalSettings).getStore(StoreManager.StoreType.USER)

    private val userInfo: BehaviorSubject<UserInfoModel> = BehaviorSubject.createDefault(UserInfoModel.LOADING)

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
            withTokenSingle { token -> Single.just(AuthenticatedUser(token, user)) }
        }

    override fun authorizedSingle(function: (AuthenticatedUser) -> Single<Any>): Single<Any> =
        userInfo.firstOrError().flatMap { user ->
            if (user.isAuthenticated()) {
                withTokenSingle { token -> function(AuthenticatedUser(token, user)) }
            } else {
                Single.error(NetworkErrorException.Response(HTTP_UNAUTHORIZED, null, null))
            }
        }

    override fun authorizedCompletable(function: (AuthenticatedUser) -> Completable): Completable =
        userInfo.firstOrError().flatMapCompletable { user ->
            if (user.isAuthenticated()) {
                authApi.withToken { token -> function(AuthenticatedUser(token, user)) }.ignoreElement()
            } else {
                Completable.error(NetworkErrorException.Response(HTTP_UNAUTHORIZED, null, null))
            }
        }

    fun execute(function: (AuthenticatedUser) -> Single<Any>): Single<Any> = authorizedSingle(function)

    fun forUrl(function: (AuthenticatedUser) -> Single<Any>): Single<Any> = authorizedSingle(function)

    fun forUrlCompletable(function: (AuthenticatedUser) -> Completable): Completable = authorizedCompletable(function)

    /** Fetches the user info with a fresh token and publishes it. */
    fun refreshUserInfo(): Single<UserInfoModel> =
        withTokenSingle { token ->
            userInfoSource.fetchUserInfo(token)
        }.doOnSuccess { userInfo.onNext(it) }

    /**
     * Signs in with a federated provider's result (the account is made on the server's side of the
     * grant), then fetches and publishes the user info.
     */
    fun createAccountAndSession(result: SignInSuccess): Single<UserInfoModel> =
        authApi.loginFederated(result).flatMap { refreshUserInfo() }

    /** Signs in with the account's e-mail address and password, then fetches and publishes the user info. */
    fun signIn(userName: String, password: String): Single<UserInfoModel> =
        authApi.login(userName, password).flatMap { refreshUserInfo() }

    fun resendVerificationEmail(): Completable = authorizedCompletable { (token, user) ->
        service.resendVerificationEmail(token.getAuthorizationHeader(), user.id).subscribeOn(Schedulers.io())
    }

    /** Saves the account's names and marketing choice. */
    fun updateAccount(request: AccountUpdateRequest): Completable = authorizedCompletable { (token, user) ->
        service.updateAccount(
            token.getAuthorizationHeader(),
            user.id,
            UpdateAccountRequestModelExt(
                email = request.email,
                firstName = request.firstName,
                lastName = request.lastName,
                emailMarketingOptIn = request.marketingOptIn
            )
        ).subscribeOn(Schedulers.io())
    }

    /** Deletes the signed-in user's account; the user is signed out once it is gone. */
    fun deleteAccount(): Completable = authorizedCompletable { (token, user) ->
        service.deleteAccount(token.getAuthorizationHeader(), user.id).subscribeOn(Schedulers.io())
    }.doOnComplete { signOut() }

    /** Whether an account exists for this email; a failed check answers false. */
    fun checkIfRecipientExists(email: String): Single<Boolean> =
        authorizedSingle { (token, _) ->
            service.checkAccountExists(token.getAuthorizationHeader(), email).subscribeOn(Schedulers.io())
                .toSingleDefault<Any>(true)
        }.map { it as Boolean }.onErrorReturnItem(false)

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

    /** Runs block with a fresh token from [authApi] and gives its value. */
    private fun <T : Any> withTokenSingle(block: (TokenModel) -> Single<T>): Single<T> {
        val result = BehaviorSubject.create<T>()
        return authApi.withToken { token -> block(token).doOnSuccess { result.onNext(it) }.ignoreElement() }
            .flatMap { result.firstOrError() }
    }
}

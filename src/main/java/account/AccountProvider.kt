package account

import accountapi.AuthenticatedUser
import accountapi.UserInfoModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The user's account as the rest of the app sees it: the user info as it changes, and calls made
 * on the user's behalf with a valid token.
 */
interface AccountProvider {
    /** The current user info, and again after every sign-in, sign-out or refresh. */
    fun accountUpdates(): Observable<UserInfoModel>

    /**
     * Runs function with the signed-in user and a fresh token. Without a signed-in user the
     * Single fails with an HTTP 401 error and function is not called.
     */
    fun authorizedSingle(function: (AuthenticatedUser) -> Single<Any>): Single<Any>

    /** As [authorizedSingle], for a call that returns no value. */
    fun authorizedCompletable(function: (AuthenticatedUser) -> Completable): Completable

    /** Whether a user is signed in now. */
    val isSignedIn: Boolean

    fun observeUser(): Observable<UserInfoModel> = accountUpdates()

    fun observeAccount(): Observable<UserInfoModel> = accountUpdates()

    fun observeAccounts(): Observable<UserInfoModel> = accountUpdates()

    /** Whether a user is signed in, again after every change of the user info. */
    val authorized: Observable<Boolean> get() = accountUpdates().map { isSignedIn }

    fun isLoggedIn(): Boolean = isSignedIn

    fun <T : Any> withAccount(function: (AuthenticatedUser) -> Single<T>): Single<T> = authorizedSingle(function as (AuthenticatedUser) -> Single<Any>) as Single<T>

    fun loadResults(): Observable<UserInfoModel> = accountUpdates()
}

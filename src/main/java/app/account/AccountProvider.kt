package app.account

import io.reactivex.rxjava3.core.Observable

/**
 * The signed-in account: whether a user is signed in, and the user's info.
 */
interface AccountProvider {
    fun observeLoginState(): Observable<Boolean>

    fun observeUser(): Observable<LoadResult>
}

/*
 * Lets only authenticated load results through as a Single; a signed-out result fails with
 * IllegalStateException.
 */
package app.passenger

import app.account.LoadResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

val SignedInUserMapper = Function<LoadResult, Single<Any>> {
    when (it.isAuthenticated()) {
        true -> Single.just(it)
        false -> Single.error(IllegalStateException("User is signed out."))
    }
}

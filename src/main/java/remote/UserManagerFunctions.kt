package remote

import accountapi.AuthenticatedUser
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

/** Kind 0: the answer of an account check that completed: the account exists. */
class CompletionValueSupplier(val kind: Int) : Supplier<Boolean> {
    override fun get(): Boolean = true
}

/** Kind 3: the updated user becomes the client's user info, then is passed on. */
class UserManagerFunction(val client: AccountApiClient, val kind: Int) : Function<AuthenticatedUser, Single<AuthenticatedUser>> {
    override fun apply(user: AuthenticatedUser): Single<AuthenticatedUser> {
        client.publish(user.account)
        return Single.just(user)
    }
}

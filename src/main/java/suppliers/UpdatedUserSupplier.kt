package suppliers

import accountapi.AuthenticatedUser
import io.reactivex.rxjava3.functions.Supplier
import requests.AccountUpdateRequest

/** Kind 1: once an account update completes, the user with the request's details in place of the old ones. */
class UpdatedUserSupplier(val user: AuthenticatedUser, val kind: Int, val request: AccountUpdateRequest) : Supplier<AuthenticatedUser> {
    override fun get(): AuthenticatedUser = user.copy(
        account = user.account.copy(
            email = request.email,
            firstName = request.firstName,
            lastName = request.lastName,
            emailOptIn = request.marketingOptIn
        )
    )
}

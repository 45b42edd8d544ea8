package app.account

import java.net.URL
import java.time.ZonedDateTime

/**
 * The signed-in user's info, as last fetched at [fetchedAt]. [LOADING] and [RETRY] stand for no
 * info yet and a failed fetch.
 */
data class LoadResult(
    val accountId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val emailVerified: Boolean,
    val emailOptIn: Boolean,
    val roles: List<String>,
    val picture: URL?,
    val profile: URL?,
    val noAdverts: Boolean,
    val fetchedAt: ZonedDateTime,
) : AccountState {
    /** The name to greet the user with. */
    val name: String get() = firstName

    val verified: Boolean get() = emailVerified

    val id: String get() = accountId

    /** False for [LOADING] and [RETRY], which carry no account. */
    fun isAuthenticated(): Boolean = accountId.isNotEmpty()

    /** The favourites sync's view of the account (SyncPredicates 2, FavouritesSyncFunction 4): signed in when authenticated. */
    override fun isSignedIn(): Boolean = isAuthenticated()

    /**
     * True when a signed-in account still lacks the first or last name, the details the user
     * details screen requires before it saves.
     */
    val detailsRequired: Boolean get() = isAuthenticated() && (firstName.isBlank() || lastName.isBlank())

    /** True when the account is entitled to the app without adverts. */
    fun hasAccess(): Boolean = noAdverts

    companion object {
        private val NONE: ZonedDateTime = ZonedDateTime.parse("1970-01-01T00:00:00Z")

        @JvmField
        val LOADING = LoadResult("", "", "", "", false, false, emptyList(), null, null, false, NONE)

        @JvmField
        val RETRY = LoadResult("", "", "", "", false, false, emptyList(), null, null, false, NONE.plusNanos(1))
    }
}

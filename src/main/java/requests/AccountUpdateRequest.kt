package requests

/** Body of the account update call: the account's email, the names entered and the marketing choice. */
data class AccountUpdateRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val marketingOptIn: Boolean,
)

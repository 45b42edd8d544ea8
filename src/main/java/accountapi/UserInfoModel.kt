package accountapi

/**
 * The signed-in user's account details. A model with an empty [id] stands for no signed-in user.
 */
data class UserInfoModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val emailVerified: Boolean,
    val emailOptIn: Boolean,
    val roles: List<String>,
    val noAdverts: Boolean
) {
    fun isAuthenticated(): Boolean = id.isNotEmpty()

    companion object {
        /** No signed-in user. */
        @JvmField
        val ANONYMOUS = UserInfoModel("", "", "", "", false, false, emptyList(), false)
    }
}

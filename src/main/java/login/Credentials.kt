package login

/** A user name and password to sign in with. */
data class Credentials(val userName: String, val password: String)

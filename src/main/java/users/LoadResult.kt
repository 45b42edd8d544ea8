package users

/**
 * The outcome of an email-verification check: whether the check succeeded and, if so, whether the
 * flow waiting on it can go on ([requiresVerification]).
 */
data class LoadResult(val isSuccess: Boolean, val requiresVerification: Boolean)

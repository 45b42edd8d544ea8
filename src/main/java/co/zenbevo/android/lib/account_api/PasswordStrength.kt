package co.zenbevo.android.lib.account_api

/** Strength the account API rates a proposed password at. */
enum class PasswordStrength {
    Unacceptable,
    Acceptable,
    Good,
}

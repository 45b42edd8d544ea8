package app.auth2

import app.account.PasswordStrength

/**
 * strength may be null. Equality compares it like any other field.
 */
data class PasswordStrengthChecked(val strength: PasswordStrength?) : LoadedState()

/*
 * Loaded state holding a password strength, which may be null.
 */
package app.auth2

import co.zenbevo.android.lib.account_api.PasswordStrength

data class PasswordStrengthChecked(val strength: PasswordStrength?) : LoadedState()

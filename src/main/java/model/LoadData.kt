package model

/** The password strength the sign-up flow checks (none where the check failed), under the name it uses. */
typealias LoadData = co.zenbevo.android.lib.account_api.PasswordStrength?

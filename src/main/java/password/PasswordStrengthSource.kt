package password

import account.AccountProvider

/** What the password strength check (MultiFunction kind 9) reads: the account client it asks. */
interface PasswordStrengthSource {
    val accountApi: AccountProvider
}

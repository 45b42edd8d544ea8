package app.userdetails

/**
 * Steps of deleting the account: confirm, authenticate, in progress, done or failed ([ShowError]).
 */
sealed class DeleteAccountState

/** The user must confirm the deletion first. */
object ConfirmRequired : DeleteAccountState()

/** The user must authenticate (device credential) before the deletion. */
object AuthRequired : DeleteAccountState()

object InProgress : DeleteAccountState()

object DeleteAccountSuccess : DeleteAccountState()

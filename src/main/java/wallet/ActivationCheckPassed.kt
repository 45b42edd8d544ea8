package wallet

/**
 * The activation check's result for a ticket that needs no wallet check (WalletFragment.bindTicketState):
 * it may go on to activation at once.
 */
object ActivationCheckPassed

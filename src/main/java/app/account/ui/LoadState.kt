package app.account.ui

/**
 * State of the remove-ads purchase shown on the account screen.
 */
abstract class LoadState

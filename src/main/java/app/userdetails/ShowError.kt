/*
 * Deletion state carrying the failure, possibly null, that ended account deletion.
 */
package app.userdetails

data class ShowError(val error: Throwable?) : DeleteAccountState()

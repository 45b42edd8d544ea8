/*
 * Immutable screen state: busy flag, list items, optional error.
 */
package app.wallet.viewstate

import errors.ErrorInfo

data class ViewState(
    val busy: Boolean = false,
    val items: List<Any> = emptyList(),
    val error: ErrorInfo? = null,
)

package operatorlist

import co.zenbevo.android.lib.networking.error.isNetworkError
import errors.ErrorInfo
import travel.ticketless.app.R

/**
 * The operator list's error formatter, scoped to the purchase scope (PurchaseOperatorListScopedDefinition1,
 * also bound as OperatorListScope and ErrorFormatter): a lost connection, with [noNetwork], gets the
 * offline wording, any other failure the general one; both offer a retry.
 */
class OperatorListCache : OperatorListScope, ErrorFormatter {

    override fun reportError(error: Throwable?, noNetwork: Boolean): ErrorInfo =
        if (noNetwork && error?.isNetworkError() == true) {
            ErrorInfo(R.drawable.ic_error_info_network, R.string.placeholder_network_error_title, R.string.error_cannot_do_no_internet, R.string.retry)
        } else {
            ErrorInfo(R.drawable.ic_error_general, null, R.string.error_getting_data, R.string.retry)
        }
}

package productlist.nav

import androidx.fragment.app.FragmentManager
import errors.ErrorInfo
import errors.ErrorMapper
import travel.ticketless.app.R

/**
 * Shows the product list's load failures (ProductListCache, the purchase scope's one, is it).
 */
interface ProductErrorMapper : ErrorMapper {
    /** Shows [state]'s error on the product list held by [fragmentManager] (ProductListHandler shows the other states). */
    fun showError(state: AlertState, fragmentManager: FragmentManager)

    /**
     * What the list's error view shows for [error]: the mapped error, or the general one when [generic] is set or
     * nothing maps it; [retryable] gives it the retry button.
     */
    fun map(error: Throwable?, generic: Boolean, retryable: Boolean): ErrorInfo {
        val info = (if (generic) null else mapError(error)) ?: ErrorInfo(R.drawable.ic_error, null, R.string.error_generic, null)
        return if (retryable && info.buttonId == null) info.copy(buttonId = R.string.retry) else info
    }
}

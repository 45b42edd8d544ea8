package productlist.nav

import androidx.fragment.app.FragmentManager
import errors.ErrorMapper

/**
 * Shows the product list's load failures (ProductListCache, the purchase scope's one, is it).
 */
interface ProductErrorMapper : ErrorMapper {
    /** Shows [state]'s error on the product list held by [fragmentManager]; any other state hides it. */
    fun showError(state: AlertState, fragmentManager: FragmentManager)
}

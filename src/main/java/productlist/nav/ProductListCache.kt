package productlist.nav

import android.view.View
import androidx.fragment.app.FragmentManager
import co.zenbevo.android.lib.networking.error.isNetworkError
import errors.ErrorInfo
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.InlineErrorView

/**
 * The product list's error mapper, scoped to the purchase scope (PurchaseProductListScopedDefinition1,
 * also bound as ProductListScope and ProductErrorMapper).
 */
class ProductListCache : ProductListScope, ProductErrorMapper {

    override fun mapError(t: Throwable?): ErrorInfo =
        if (t?.isNetworkError() == true) {
            ErrorInfo(R.drawable.ic_error_info_network, R.string.placeholder_network_error_title, R.string.error_generic, null)
        } else {
            ErrorInfo(R.drawable.ic_error, null, R.string.error_generic, null)
        }

    /**
     * The error view is the one of the screen [fragmentManager] shows (the product list, while it is shown); the list's
     * handler (ProductListHandler) shows and hides it for the other states.
     */
    override fun showError(state: AlertState, fragmentManager: FragmentManager) {
        val errorView = fragmentManager.primaryNavigationFragment?.view?.findViewById<InlineErrorView>(R.id.errorView) ?: return
        with(errorView) {
            if (state is ProductsError) {
                set(map(state.error, false, true))
                visibility = View.VISIBLE
            }
        }
    }
}

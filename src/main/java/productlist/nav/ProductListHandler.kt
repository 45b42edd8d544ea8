/*
 * Turns the product list screen's state updates and user taps into UI and view-model changes, and
 * each handler instance serves a single kind. Kind 0 renders an AlertState into the fragment's
 * binding, list adapter and chip adapter. Kinds 1 to 3 handle product and filter taps, and any
 * other kind handles a StateActions value. Taps toggle ids in the view model's expandedProducts or
 * selectedFilters and push the new list back with onNext. Selected filters are also written to the
 * global store. The error and empty states tag the error view's button with a StateActions value,
 * the same type the fallback kind accepts.
 */
package productlist.nav

import android.view.View
import androidx.navigation.Navigation
import app.logging.LogMessage
import app.logging.Logger2
import app.tickets.converters.MapValueConverter
import app.util2.ViewUtils
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import java.util.Date
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.productList.ProductListFragment

/**
 * Handles the list states and the user actions of [ProductListFragment]; [kind] selects which of them.
 */
class ProductListHandler(val fragment: ProductListFragment, val kind: Int) : Function1<Any?, Unit> {

    /**
     * The kind is fixed at construction, and the value is cast to the type that kind expects. A
     * mismatched or null value therefore throws instead of being ignored.
     */
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> onState(value as AlertState)
            1 -> onProductSelected(value as ProductModel)
            2 -> onProductDescriptionTapped(value as ProductModel)
            3 -> onFilterTapped(value as ProductFilter)
            else -> onStateAction(value as StateActions)
        }
    }

    private fun onState(value: AlertState) = when (value) {
        is NavEvent -> fragment.binding.apply {
          loadingView.visibility = View.VISIBLE

            with(fragment.productListAdapter) {
              setItems(emptyList())
            }

            filtersView.visibility = View.GONE
            productsView.visibility = View.GONE
            errorView.visibility = View.GONE
        }

        is ProductsError -> {
            val level = LogLevel.ERROR
            if (Logger2.isEnabled(level)) {
                val stackTrace = Thread.currentThread().stackTrace
                // Frame of the logging caller, or the deepest one when the trace is short
                val element = when {
                    stackTrace.isEmpty() -> null
                    stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                    else -> stackTrace[4]
                }
                Logger2.log(
                    LogMessage(
                        "Products load failed",
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        value.error,
                        null,
                        ProductListFragment::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }

            // Error state: fades out the loader, clears the items and shows the mapped error. Its
            // button is tagged EmptyState, the action that pushes onto the view model's retry
            // stream.
            fragment.productListAdapter.run {
              fragment.binding.apply {
                ViewUtils.fadeOut(loadingView, 0L, 3)

                setItems(emptyList())

                filtersView.visibility = View.GONE
                productsView.visibility = View.GONE

                val info = fragment.errorMapper.map(value.error, false, true)

                errorView.apply {
                    set(info)
                    button.tag = StateActions.EmptyState
                    visibility = View.VISIBLE
                }
              }
            }

        }

        is LoadedState -> {
            val products = value.products
            val filters = value.filters

            // Build filters
            if (filters.isEmpty()) {
                fragment.binding.filtersView.visibility = View.GONE
            } else {
                fragment.binding.filtersView.visibility = View.VISIBLE

                val binder = fragment.chipGroupAdapter

                // Replaces the chip adapter's items in place, then syncs and rebinds the chip
                // groups, in that order. An empty filter list skips this and only hides the chip
                // row.
                binder.items.apply {
                    clear()
                    addAll(filters)
                }

                binder.syncChipGroups()
                binder.bindChips()
            }

            // Build products list
            fragment.productListAdapter.run {

                // With no products and no checked filter, the screen shows a plain no-tickets
                // message with no button. For example, zero products with filters [A unchecked, B
                // unchecked] lands here, while zero products with B checked falls to the next
                // branch.
                if (products.isEmpty() && filters.none { it.checked }) {
                    fragment.binding.apply {
                        ViewUtils.fadeOut(loadingView, 0L, 3)

                        productsView.visibility = View.GONE
                        setItems(emptyList())

                        errorView.apply {
                            visibility = View.VISIBLE
                            setIconDrawable(R.drawable.ic_tickets_white_24dp)
                            setErrorTitle(fragment.getString(R.string.library_no_tickets))
                            setErrorMessage(fragment.getString(R.string.library_no_current_tickets_hint))
                            setButtonText(null)
                        }
                    }
                    // Leaves the run block so the filtered-empty branch below is not also applied.
                    return@run
                }

                // Here the products are empty while some filter is checked. The button is tagged
                // FavouritesSyncContext, whose action clears every selected filter.
                if (products.isEmpty()) {
                    fragment.binding.apply {
                        ViewUtils.fadeOut(loadingView, 0L, 3)

                        setItems(emptyList())

                        productsView.visibility = View.GONE

                        errorView.apply {
                            visibility = View.VISIBLE
                            setIconDrawable(R.drawable.ic_tickets_white_24dp)
                            setErrorTitle(fragment.getString(2132018547))
                            setErrorMessage(fragment.getString(2132018548))
                            setButtonText(fragment.getString(R.string.purchase_buy_tickets_top_hint))
                            button.tag = StateActions.FavouritesSyncContext
                        }
                    }
                } else {
                    // With products present, the screen hides the error view and hands the list to
                    // the adapter.
                    fragment.binding.apply {
                        ViewUtils.fadeOut(loadingView, 0L, 3)
                        productsView.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                        setItems(products)
                    }
                }
            }
        }
    }

    private fun onProductSelected(model: ProductModel) {
        AnalyticsModules.logEvent(fragment.analytics, "product_selected")
        // Passes the coupon code and smartcard id from this screen's own arguments to the variants
        // destination unchanged.
        val couponCode = fragment.args.couponCode
        val smartcardId = fragment.args.smartcardId
        // Navigate only while the product list is the current destination
        Navigation.findNavController(fragment.purchaseNavigation.activity, 2131362749)
            .takeIf { it.currentDestination?.id == 2131362888 }
            ?.navigate(ProductListFragmentDirections.showProductVariants(model, couponCode, smartcardId))
    }

    private fun onProductDescriptionTapped(model: ProductModel) {
        val viewModel = fragment.viewModel
        // Toggles the tapped product's id, and a missing value counts as an empty list. With [a,
        // b] expanded, tapping b emits [a] and logs expanded=false, while tapping c emits [a, b,
        // c] and logs true.
        val expanded = viewModel.expandedProducts.value ?: emptyList()
        val productId = model.id
        val contains = expanded.contains(productId)
        viewModel.analytics.log({ it.putBoolean("expanded", !contains) }, "product_description_tapped")
        val updated = when (contains) {
            true -> expanded - productId
            false -> expanded + productId
        }
        viewModel.expandedProducts.onNext(updated)
    }

    private fun onFilterTapped(filter: ProductFilter) {
        val viewModel = fragment.viewModel
        val selected = viewModel.selectedFilters.value ?: emptyList()
        val filterId = filter.id
        // Uses the same toggle as product descriptions, and the logged flag is the selection state
        // after the tap.
        val contains = selected.contains(filterId)
        viewModel.analytics.log({ it.putBoolean("selected", !contains) }, "product_filter_tapped")
        val updated = if (contains) selected - filterId else selected + filterId
        viewModel.selectedFilters.onNext(updated)
        // Writes the new selection to the global store under KEY_SELECTED_FILTERS with the
        // string-list converter.
        viewModel.storeManager.store(StoreType.GLOBAL).put("KEY_SELECTED_FILTERS", updated, MapValueConverter.STRING_LIST)
    }

    private fun onStateAction(action: StateActions) = when (action) {
        is StateActions.EmptyState -> {
            // Retry only logs the tap and pushes Unit onto the view model's retry stream.
            val viewModel = fragment.viewModel
            AnalyticsModules.logEvent(viewModel.analytics, "product_retry_button_tapped")
            viewModel.retry.onNext(Unit)
        }

        is StateActions.FavouritesSyncContext -> {
            // Clears every selected filter, emitting and storing an empty list the same way a
            // filter tap stores its result.
            val viewModel = fragment.viewModel
            AnalyticsModules.logEvent(viewModel.analytics, "product_filters_clear_all_tapped")
            val empty = emptyList<String>()
            viewModel.selectedFilters.onNext(empty)
            viewModel.storeManager.store(StoreType.GLOBAL).put("KEY_SELECTED_FILTERS", empty, MapValueConverter.STRING_LIST)
        }
    }
}

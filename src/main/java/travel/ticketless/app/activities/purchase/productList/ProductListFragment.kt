/*
 * Shows a list of purchasable products with a filter chip group above it. User input goes to a
 * coordinator, and results come back from an activity-scoped view model. onCreate seeds the view
 * model's selection with the smartcard id from the navigation arguments. onViewCreated attaches
 * the list adapter and registers this view's chip group with the shared chip adapter. It also
 * subscribes to the click streams, and each subscription is passed to autoDispose. onDestroyView
 * detaches the adapter and removes the chip group, so the injected adapters stop referencing a
 * destroyed view.
 */
package travel.ticketless.app.activities.purchase.productList

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.handlers.PurchaseNavigation
import app.settings.AppSettingsProvider
import bundle.AnalyticsHost
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import productlist.nav.ProductAdapter as BaseProductAdapter
import productlist.nav.ChipFilterBinder as ChipGroupAdapter
import productlist.nav.ProductErrorMapper
import productlist.nav.ProductListFragmentArgs
import productlist.nav.ProductListHandler
import app.productlist.ProductListState as ProductListStore
import productlist.nav.TicketsViewModel as ProductListViewModel
import ui.decoration.SpacingItemDecoration
import app.optional.toOptional as optional
import app.util2.setInsetsListenerWithOffset
import app.util2.throttleFirstClicks
import java.util.concurrent.TimeUnit
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentProductListBinding

class ProductListFragment(
    val productListAdapter: BaseProductAdapter,
    private val productListCoordinator: ProductListStore,
    val chipGroupAdapter: ChipGroupAdapter,
    private val configManager: AppSettingsProvider,
    val errorMapper: ProductErrorMapper,
) : BaseTicketlessFragment(R.layout.fragment_product_list) {

    override fun getScreenName() = "purchase_products"

    /**
     * Resolved from the hosting activity's scope, so it outlives this fragment's view and is the
     * same instance for any fragment of that activity that asks for it.
     */
    val viewModel: ProductListViewModel by activityViewModel()
    val binding: FragmentProductListBinding by fragmentViewBinding(FragmentProductListBinding::bind)
    private val navArgs by navArgs<ProductListFragmentArgs>()
    val args: ProductListFragmentArgs get() = navArgs
    val analytics: AnalyticsHost get() = session
    /**
     * Reading this throws ClassCastException unless the injected store also implements
     * PurchaseNavigation.
     */
    val purchaseNavigation: PurchaseNavigation get() = productListCoordinator as PurchaseNavigation


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment creation, not per view, so recreating the view does not republish
        // the selection.
        viewModel.selectionSubject.onNext(navArgs.smartcardId.optional())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        with(binding) {
            // The adapter is injected and outlives the view, so it is detached here to stop it
            // referencing this RecyclerView.
            recyclerView.adapter = null
            // Paired with the add in onViewCreated, so the shared list holds this fragment's chip
            // group only while its view exists.
            chipGroupAdapter.chipGroups.remove(chipGroup)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            with(recyclerView) {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = productListAdapter as RecyclerView.Adapter<*>
                // Tells the RecyclerView that adapter changes do not change its own size, so it
                // can skip remeasuring itself on updates.
                setHasFixedSize(true)
                addItemDecoration(
                    SpacingItemDecoration(
                        spacing = resources.getDimensionPixelOffset(R.dimen.item_spacing),
                        crossSpacing = resources.getDimensionPixelOffset(R.dimen.item_spacing),
                        edgeSpacing = resources.getDimensionPixelOffset(R.dimen.item_spacing),
                        orientation = 1,
                    )
                )
                setInsetsListenerWithOffset(0)
            }

            // Empties the group before the chip adapter syncs and binds, so a recreated view
            // starts with no leftover chips.
            chipGroup.removeAllViews()
            chipGroupAdapter.chipGroups.add(chipGroup)
            chipGroupAdapter.syncChipGroups()
            chipGroupAdapter.bindChips()
        }

        // Tied to viewLifecycleOwner so the observer is dropped with the view, and each result
        // reaches the coordinator before the error mapper sees it.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            productListCoordinator.handleResult(it)
            errorMapper.showError(it, parentFragmentManager)
        })

        // throttleFirst passes the first click and drops the rest inside the window; with a 500 ms
        // window, clicks at 0, 200 and 600 ms pass at 0 and 600.
        productListAdapter.clickSubject
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = { productListCoordinator.onProductClicked(it) })
            .autoDispose()

        productListAdapter.expandSubject
            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = { productListCoordinator.onExpandClicked(it) })
            .autoDispose()

        chipGroupAdapter.clickSubject
            .subscribeBy(onNext = { productListCoordinator.onShowAllClicked(it) })
            .autoDispose()

        // The tag is read at click time, so the handler gets whatever tag the button carries when
        // tapped.
        binding.errorView.button.throttleFirstClicks(configManager)
            .map { binding.errorView.button.tag }
            .subscribeBy(onNext = ProductListHandler(this, 4))
            .autoDispose()

        // Selected products are read from the view model on each click rather than once at
        // subscription, so checkout gets the current selection.
        binding.bottomBar.button.throttleFirstClicks(configManager)
            .map { viewModel.selectedProducts() }
            .subscribeBy(
                onNext = {
                    productListCoordinator.onCheckout(it)
                }
            )
            .autoDispose()
    }

}

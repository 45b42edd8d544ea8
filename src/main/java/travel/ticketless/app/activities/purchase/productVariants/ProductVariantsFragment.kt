/*
 * Shows the variants of one product in a list and forwards variant interactions to a coordinator,
 * with an activity-scoped view model as the data source. onCreate republishes the product's query
 * only when it differs from the view model's current one, resetting the contracted state and
 * product list first. It then publishes the coupon code as the selection. onViewCreated sets the
 * transition and adapter durations, attaches the list, observes the contracted state and items,
 * and subscribes to the adapter's click streams. The view model and adapter are cast to concrete
 * types throughout, so the injected objects must be of those types.
 */
package travel.ticketless.app.activities.purchase.productVariants

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import productlist.nav.BaseViewModel
import app.checkout.ListItem
import app.checkout.ProductVariantsAdapterHost
import app.checkout.ProductVariantsFragmentArgs
import app.checkout.ProductVariantsFactory
import app.checkout.ProductVariantsRepository
import app.checkout.ProductsViewModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import decoration.ItemDividerDecoration as DrawableItemDecoration
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.google.android.material.transition.MaterialFadeThrough
import app.optional.toOptional as optional
import util.drawableOf
import app.util2.setInsetsListenerWithOffset
import java.util.concurrent.TimeUnit
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentProductVariantsBinding

class ProductVariantsFragment(
    internal val productVariantsAdapter: ProductVariantsAdapterHost,
    private val productVariantsCoordinator: ProductVariantsRepository,
    private val configManager: AppSettingsProvider,
) : BaseTicketlessFragment(R.layout.fragment_product_variants) {

    override fun getScreenName() = "purchase_variants"

    val binding: FragmentProductVariantsBinding by fragmentViewBinding(FragmentProductVariantsBinding::bind)
    private val navArgs by navArgs<ProductVariantsFragmentArgs>()
    internal val args get() = navArgs
    internal val analytics get() = session
    internal val coordinator get() = productVariantsCoordinator

    val viewModel: BaseViewModel by activityViewModel<ProductsViewModel>()
    internal val transition = MaterialFadeThrough().apply {
        mode = 0
    }
    /**
     * Lazy because resources need an attached fragment; the first read happens in onViewCreated.
     */
    private val animationDuration: Long by lazy {
        resources.getInteger(R.integer.animation_duration_standard).toLong()
    }

    /**
     * Replaced by each items emission and reset to empty whenever a new view is created.
     */
    private var variants: List<ListItem> = emptyList()

    /** Each variant's expanded flag as last shown. */
    var expandedStates: List<Boolean> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        with(viewModel as ProductsViewModel) {
            with(navArgs.product) {
                // only if new data do we need to set the live data and re-publish
                if (querySubject.value != variants) {
                    // postValue delivers on the main thread later, while the subject emissions are
                    // immediate, so the empty list and new query go out before observers see the
                    // contracted state change.
                    contractedState.postValue(false)
                    productsSubject.onNext(emptyList())
                    querySubject.onNext(variants)
                }
            }
        }

        (viewModel as ProductsViewModel).selectionSubject.onNext(navArgs.couponCode.optional())
        // Called after the view model is primed, so the new query and selection are already
        // published when the base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the injected adapter so it no longer references the destroyed list view.
        binding.listView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view starts with no variants until the items LiveData emits again.
        variants = emptyList()
        // no animation time when the system has animators turned off
        val duration = when (ValueAnimator.areAnimatorsEnabled()) {
            true -> animationDuration
            false -> 0L
        }
        transition.duration = duration
        (productVariantsAdapter as ProductVariantsFactory).transitionDuration = duration

        with(binding.listView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = productVariantsAdapter as RecyclerView.Adapter<*>
            addItemDecoration(
                DrawableItemDecoration(
                    context,
                    drawableOf(R.drawable.linear_divider, context),
                    24,
                )
            )
            setInsetsListenerWithOffset(0)
        }

        with(viewModel as ProductsViewModel) {
            // Each contracted-state change reaches the coordinator only while the view exists.
            contractedState.observe(viewLifecycleOwner, Observer {
                productVariantsCoordinator.onContractedStateChanged(it)
            })
            items.observe(viewLifecycleOwner, Observer {
                // Stored before submitting, so the fragment keeps the same list the adapter was
                // given.
                variants = it
                (productVariantsAdapter as ProductVariantsFactory).submitList(it)
            })
        }

        // The injected adapter must be a ProductVariantsFactory, or this cast throws.
        with(productVariantsAdapter as ProductVariantsFactory) {
            variantClicks
                .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
                .subscribeBy(onNext = { productVariantsCoordinator.onProductClicked(it) })
                .autoDispose()

            // Throttled by the resource animation duration rather than the click setting, even
            // when animators are off; with 300 ms, toggles at 0 and 150 ms give one event.
            detailsToggles
                .throttleFirst(this@ProductVariantsFragment.animationDuration, TimeUnit.MILLISECONDS)
                .subscribeBy(
                    onNext = {
                        productVariantsCoordinator.onAnimationEvent(it)
                    }
                )
                .autoDispose()

            // Uses the same configured click window as variant clicks, independent of the
            // animation throttle above.
            ticketDetailsClicks
                .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS)
                .subscribeBy(onNext = { productVariantsCoordinator.onScrolled(it) })
                .autoDispose()
        }

    }

}

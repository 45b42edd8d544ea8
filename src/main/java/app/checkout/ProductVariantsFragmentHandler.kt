/*
 * A single function object that serves as several callbacks of ProductVariantsFragment. kind picks
 * the branch, and value is cast to what that branch expects, so a value of the wrong type throws
 * ClassCastException. Kind 0 navigates to purchase with the selected variant. Kind 1 toggles the
 * header card or a variant's details through the view model. Kind 2 opens a popout that explains a
 * ticket detail at the tapped button's bounds. Kind 3 animates the header's details to a given
 * state, and any other kind submits a new item list to the adapter.
 */
package app.checkout

import android.graphics.Rect
import android.os.Bundle
import androidx.navigation.Navigation
import co.zenbevo.android.lib.analytics.AnalyticsEvents
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import app.main.handlers.PurchaseNavigation
import events.ExpandedParams
import tracking.EventTracker
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment
import travel.ticketless.app.ui.dialog.PopoutDialogFragment
import app.util2.DialogFragmentLauncher
import androidx.transition.TransitionManager

/**
 * Callbacks of [ProductVariantsFragment]; [kind] selects which one is run.
 */
class ProductVariantsFragmentHandler(
    val fragment: ProductVariantsFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val model = value as ProductVariantModel
                // The selection is logged before the destination check, so it is logged even when
                // navigation is skipped.
                AnalyticsEvents.log(fragment.analytics, "variant_selected")
                val product = fragment.args.product
                val couponCode = fragment.args.couponCode
                val smartcardId = fragment.args.smartcardId
                val navigation = fragment.coordinator as PurchaseNavigation
                val variantId = model.productVariantId
                // The controller is looked up through the activity's nav host, so its current
                // destination reflects the whole activity's graph.
                val navController = Navigation.findNavController(navigation.activity, R.id.nav_host_fragment)
                val destination = navController.currentDestination
                // Only navigate while the variants screen is still the current destination.
                if (destination != null && destination.id == R.id.productVariantsFragment) {
                    navController.navigate(
                        ProductVariantsFragmentDirections.actionProductVariantsToPurchase(
                            product, variantId, couponCode, smartcardId
                        )
                    )
                }
            }
            1 -> {
                val item = value as ListItem
                // A header tap flips cardExpanded. A missing value counts as true, so the first
                // tap posts false.
                if (item is Header) {
                    val viewModel = fragment.viewModel as ProductVariantsViewModelImpl
                    val params = CardStateParams(viewModel, 0)
                    (viewModel.analytics as EventTracker).track(params, "variant_product_description_tapped")
                    val cardExpanded = viewModel.cardExpanded
                    val expanded = cardExpanded.value as Boolean?
                    cardExpanded.postValue(!(expanded ?: true))
                } else {
                    // Any list item other than Header or VariantItem throws here.
                    if (item !is VariantItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    val model = item.variant.model
                    val viewModel = fragment.viewModel as ProductVariantsViewModelImpl
                    val subject = viewModel.expandedVariantIds
                    // Toggles membership of the variant id. For example, with [3, 7], tapping 7
                    // gives [3] and tapping 5 gives [3, 7, 5]. The tracked flag is whether the id
                    // was present before the tap.
                    val ids = subject.value ?: emptyList()
                    val variantId = model.productVariantId
                    val contains = ids.contains(variantId)
                    (viewModel.analytics as EventTracker).track(ExpandedParams(contains, 3), "variant_ticket_details_tapped")
                    val updated = when (contains) {
                        true -> ids - variantId
                        false -> ids + variantId
                    }
                    // A new list is published each time rather than the old one being modified, so
                    // observers receive every change as a fresh value.
                    subject.onNext(updated)
                }
            }
            2 -> {
                val pair = value as Pair<*, *>
                val type = pair.first as TicketDetailsCompanion
                val anchor = pair.second as Rect
                val childFragmentManager = fragment.childFragmentManager
                val text = when (type) {
                    // The planner description is formatted with the app's label, loaded through
                    // the package manager.
                    PlannerCallback -> {
                        val appName = fragment.requireContext().applicationInfo.loadLabel(
                            fragment.requireContext().packageManager
                        )
                        fragment.getString(R.string.common_plannerDescription, appName)
                    }
                    DailyTimeWindow -> fragment.getString(R.string.common_timeBasedDescription)
                    FallbackDetails -> fragment.getString(R.string.common_timedDescription)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The popout gets its text under "TEXT" and the anchor rectangle under "ANCHOR".
                // The rectangle is the global visible rect captured when the info button was
                // clicked.
                val arguments = Bundle()
                arguments.putString("TEXT", text)
                arguments.putParcelable("ANCHOR", anchor)
                DialogFragmentLauncher.show(childFragmentManager, PopoutDialogFragment::class.java, arguments, null)
            }
            3 -> {
                val expanded = value as Boolean?
                val header = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0) as? ProductVariantHeaderViewHolder
                if (header != null && header.binding.child.detailsVisible != expanded) {
                    // The delayed transition must begin before the visibility change so that the
                    // change is animated rather than applied at once.
                    TransitionManager.beginDelayedTransition(fragment.binding.root, fragment.transition)
                    header.setDetailsVisible(expanded!!)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<ProductVariantItem>
                // A HeaderItem for the argument product is always prepended, which keeps the
                // header at position 0, where kind 3 looks for it.
                val adapter = fragment.productVariantsAdapter
                val product = fragment.args.product
                (adapter as ProductVariantsFactory).submitList(
                    listOf<ListItem>(HeaderItem(product)) + items.map { VariantItem(it) }
                ) {
                    // The accessibility announcement runs in the callback passed to submitList.
                    fragment.binding.recyclerView.announceForAccessibility(
                        fragment.getString(R.string.productVariants_typesUpdated)
                    )
                }
            }
        }
    }
}

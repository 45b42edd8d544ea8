/*
 * Adapts one function type to several disruption-screen events, chosen by caseIndex; each branch
 * casts value to the type its event supplies and returns Unit. Case 0 goes back, case 1 shows or
 * hides the route lozenges, case 2 clears the route selection and any other index passes a clicked
 * route id to the view model.
 */
package app.functions

import android.view.View
import app.background.FragmentAction
import app.ui.adapters.ActionRunnable
import app.ui.adapters.RouteLozengeAdapter
import travel.ticketless.app.activities.disruptions.DisruptionsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

internal class DisruptionsCallback(
    private val fragment: DisruptionsFragment,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val alert = Unit
        return when (caseIndex) {

            0 -> {
                value as Unit
                with(fragment) {
                    goBack(true)
                    // Only an explicit true extra sends the task to the back; a missing activity,
                    // intent or extra counts as false.
                    if (activity?.intent?.getBooleanExtra(
                            "key_disruptions_standalone",
                            false,
                        ) == true
                    ) {
                        activity?.moveTaskToBack(true)
                    }
                }
                alert
            }

            1 -> {
                value as kotlin.collections.List<SelectableTransitRoute>?
                if (value != null) {
                    (fragment.adapter as RouteLozengeAdapter).submitList(
                        value,
                        ActionRunnable(FragmentAction(19, fragment), 0),
                    )
                    fragment.binding.routesView.visibility = View.VISIBLE
                    // The clear button shows only if some route has isSelected true; a null
                    // isSelected counts as unselected.
                    fragment.binding.routesView.setShowClearButton(
                        value.any { it.isSelected == true },
                    )
                } else {
                    fragment.binding.routesView.visibility = View.GONE
                }
                alert
            }

            2 -> {
                value as Unit
                fragment.viewModel.clearRouteSelection()
                alert
            }

            else -> {
                // A null value passes this nullable cast, but the following cast to String then
                // throws.
                value as String?
                fragment.viewModel.onRouteClicked(value as String)
                alert
            }
        }
    }
}

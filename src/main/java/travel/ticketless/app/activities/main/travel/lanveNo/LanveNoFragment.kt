/*
 * Hosts the journey planner screen: it adds a map child fragment unless the map is disabled,
 * forwards bottom panel state and navigation events to an activity-scoped view model, and seeds
 * that model's subjects from the navigation arguments once. The nested Behavior, read from the map
 * layout's layout params, reacts to bottom panel movement by shifting the map and padding it.
 * onDestroyView drops the behavior's cached map references and clears the model only when the
 * screen is truly leaving.
 */
package travel.ticketless.app.activities.main.travel.lanveNo

import android.os.Bundle
import android.util.AttributeSet
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import androidx.fragment.app.findFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.gms.maps.SupportMapFragment
import java.util.Optional
import lanveno.LanveNoArgs
import app.lanveno.JourneyPanelViewModel as LanveNoViewModel
import app.settings.disableMap
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.databinding.FragmentJourneyPlannerBinding
import travel.ticketless.app.ui.panel.BottomPanelFragment
import app.util2.applyElevationBackground
import app.util2.getBottomSheetHalfExpandedRatio

class LanveNoFragment : BaseTicketlessFragment(R.layout.fragment_journey_planner) {
    private val binding by fragmentViewBinding(FragmentJourneyPlannerBinding::bind)

    // Activity scope
    private val viewModel by lazy { activityViewModel<app.lanveno.JourneyTimeViewModel>().value as LanveNoViewModel }

    private val args by navArgs<LanveNoArgs>()

    /**
     * Lives on the fragment instance, so a view recreated from the back stack, where
     * savedInstanceState is null, does not push the arguments again.
     */
    private var subjectsSeeded = false

    override fun onDestroyView() {
        // Clear the model if the fragment is actually closing
        if (activity?.isChangingConfigurations != true && (isRemoving || activity?.isFinishing == true)) {
            viewModel.clear()
        }

        // The behavior caches the map view and fragment; nulling them here keeps it from holding
        // the destroyed ones until the next lookup.
        val behavior = (binding.mapLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as Behavior<*>
        behavior.mapContainer = null
        behavior.mapFragment = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The null check prevents adding a second map after a restore, when the manager has
        // already recreated the child.
        if (!viewModel.eventTracker.disableMap && childFragmentManager.findFragmentById(R.id.map_container) == null) {
            childFragmentManager.commit(allowStateLoss = false) {
                add(R.id.map_container, LanveNoMapFragment::class.java, null)
            }
        }

        binding.plannerLayout.applyElevationBackground { }

        viewModel.startLocationUpdates(viewLifecycleOwner)

        viewModel.navigateLiveData.observe(viewLifecycleOwner) { findNavController().navigate(it) }

        val panelFragment = (if (isAdded) {
            childFragmentManager.findFragmentByTag(getString(R.string.bottom_panel_tag))
        } else {
            null
        }) as? BottomPanelFragment
        panelFragment?.setCallback { viewModel.onPanelStateChanged(it) }

        if (savedInstanceState == null && !subjectsSeeded) {
            subjectsSeeded = true
            // An explicit node wins; otherwise a GPS location is wrapped as the current location;
            // with neither, an empty Optional is sent.
            val destination = args.node ?: args.gpsLocation?.let { SelectNodeContract.NodeModel.CurrentLocation(it) }
            viewModel.also {
                it.destinationSubject.onNext(Optional.ofNullable(destination))
                it.selectedOriginSubject.onNext(Optional.ofNullable(args.origin))
                args.journeyTime?.let(it.refreshSubject::onNext)
                it.searchSubject.onNext(args.location)
            }
        }
    }

    class Behavior<V : ViewGroup>(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<View>() {

        var mapFragment: SupportMapFragment? = null
        var mapContainer: View? = null

        override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
            return dependency.id == R.id.bottom_panel
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            val modifier = child as ViewGroup

            // Example: parent height 1000, ratio 0.5, panel top 300 gives max(300, 500) = 500, so
            // expanding past half no longer moves the map.
            val bottomPanelLevel = max(
                dependency.top.toFloat(),
                parent.height - (parent.height * dependency.getBottomSheetHalfExpandedRatio()),
            )

            val container = mapContainer ?: modifier.findViewById<View>(R.id.map)?.also { mapContainer = it }
            // With level 500 and height 1000, the shift is -500 / 2.75, about -182 pixels.
            container?.translationY = (bottomPanelLevel - parent.height) / 2.75f

            // With the same numbers this is 500 / 1.55, truncated to 322 pixels of bottom map
            // padding.
            val padding = ((parent.height - bottomPanelLevel) / 1.55).toInt()

            // The SupportMapFragment sits in the map fragment's own child manager; once found, it
            // is cached.
            val supportFragment = mapFragment ?: mapContainer
                ?.findFragment<LanveNoMapFragment>()
                ?.childFragmentManager
                ?.findFragmentById(R.id.map)
                ?.let { it as? SupportMapFragment }
                ?.also { mapFragment = it }

            supportFragment?.getMapAsync { map -> map.setPadding(0, 0, 0, padding) }
            return true
        }
    }
}

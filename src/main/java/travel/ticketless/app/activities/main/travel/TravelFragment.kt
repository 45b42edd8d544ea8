/*
 * Hosts a nested navigation graph and adjusts the fragment's root bottom margin when
 * MainEventListener reports insets. On each resume it sets the parent host's status bar to light
 * unless night mode is active. When the view is created, it observes the activity-scoped view
 * model's accessibility mode, sending each event to a ViewStateCallback. That callback shares a
 * per-view flag across emissions.
 */
package travel.ticketless.app.activities.main.travel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import travel.ticketless.app.databinding.FragmentTravelBinding
import app.util2.findParentHost
import util.isNightModeActive
import app.util2.toLiveData
import kotlin.jvm.internal.Ref
import listeners.ViewStateCallback
import app.main.MainEventListener
import app.main.MainViewModelBase
import observers.SimpleEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.core.graphics.Insets
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

class TravelFragment : BaseTicketlessFragment(R.layout.fragment_travel), MainEventListener {


    private val binding by fragmentViewBinding(FragmentTravelBinding::bind)


    private val travelViewModel by activityViewModel<MainViewModelBase>()


    /**
     * Returns null when the container holds no NavHostFragment.
     */
    fun getNavController(): NavController? {
        return binding.generalNavHostFragment.getFragment<NavHostFragment?>()?.navController
    }

    override fun onItemSelected(itemId : Int, item: Insets) {
        // Without a view the binding cannot be read, so insets arriving before creation or after
        // destruction are dropped.
        if (view == null) return
        if (binding.root.layoutParams != null) {
            val view = binding.root
            val layoutParams: ViewGroup.MarginLayoutParams =
                view.layoutParams as ViewGroup.MarginLayoutParams
            val items = item.bottom
            // An itemId below the inset gets the difference, so itemId 20 with bottom 48 gives 28.
            // Otherwise itemId itself is used, so 60 with bottom 48 gives 60.
            layoutParams.bottomMargin = if (itemId < items) items - itemId else itemId
            view.layoutParams = layoutParams
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no parent host is found.
        findParentHost()?.setLightStatusBar(!requireContext().isNightModeActive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Flag shared with the observer callback across emissions
        val handled = Ref.BooleanRef()
        // Because the observer is tied to viewLifecycleOwner, observation stops with the view. A
        // new handled flag starts with each view.
        travelViewModel.accessibilityModeObservable.toLiveData().observe(
            viewLifecycleOwner,
            SimpleEventObserver(11, ViewStateCallback(this, 5, handled))
        )
    }
}

/*
 * Shows the details of a journey as a list, sends list clicks to the coordinator, and keeps the
 * coordinator's selected journey in step with the shared view model. onViewCreated connects the
 * RecyclerView to the injected adapter. It subscribes to the adapter's clicks and observes two
 * LiveData streams from the activity-scoped view model: one for the details and one for the
 * selected leg. onDestroyView removes the adapter again, because the adapter lives as long as the
 * fragment, not the view.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.details

import androidx.core.view.ViewCompat

import app.alerts.DateFormatterFactory
import app.alerts.InboxActions
import app.alerts.InboxAdapter
import app.alerts.RecyclerViewListener

import app.settings.AppSettingsProvider

import app.config2.ClientConfigSource

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import app.lanveno.Coordinator
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.main.MainActivity
import app.lanveno.JourneyPanelViewModel
import app.lanveno.JourneyTimeViewModel
import app.lanveno.JourneyViewModelHandler

import app.alerts.di.IconManager

import journeydetails.DetailsPanelHost as JourneyPanel

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import app.alerts.JourneyDetailsHandler
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentJourneyPlannerDetailsBinding

/**
 * The constructor takes its dependencies directly, so the fragment must be created by a factory
 * that can supply them.
 */
class JourneyDetailsFragment(
    private val configManager: AppSettingsProvider,
    val journeyDetailsAdapter: InboxActions,
    private val coordinator: Coordinator,
    val iconManager: IconManager
) : BaseTicketlessFragment(R.layout.fragment_journey_planner_details), JourneyPanel  {

    val binding by fragmentViewBinding(FragmentJourneyPlannerDetailsBinding::bind)

    /**
     * The view model is scoped to the activity, so other fragments of the same activity see the
     * same state.
     */
    val viewModel by activityViewModel<JourneyTimeViewModel>()

    /** The main screen's navigator (disruptions and links open through it). */
    val navigator: MainNavigator
        get() = (requireActivity() as MainActivity).navigator

    val dateFormatter by lazy(DateFormatterFactory(0))

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a constructor field that outlives each view, so it is detached here to
        // keep it from holding the destroyed RecyclerView.
        binding.list.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.apply {
            // The injected InboxActions must also be a RecyclerView.Adapter and an InboxAdapter
            // (see the subscription below), or these casts throw ClassCastException.
            adapter = journeyDetailsAdapter as RecyclerView.Adapter<*>
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            ViewCompat.setOnApplyWindowInsetsListener(this, RecyclerViewListener(0, this))
        }

        // Debounce passes on only the last click of a burst. With 300 ms, two taps 100 ms apart
        // produce a single select, for the second tap. The result is emitted on the computation
        // scheduler, so coordinator.select runs off the main thread.
        disposables += (journeyDetailsAdapter as InboxAdapter).itemClicks.debounce(
            (configManager as ClientConfigSource).client.debounceMillis,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        ).subscribeBy {
            coordinator.select(it)
        }

        // This cast assumes the activity's JourneyTimeViewModel is really a JourneyPanelViewModel.
        val panelViewModel = viewModel as JourneyPanelViewModel
        panelViewModel.details.observe(viewLifecycleOwner, JourneyDetailsHandler(this, 1))
        // switchMap drops the LiveData of the previous leg whenever a new leg arrives, so only the
        // latest leg's journey reaches selectedJourney, which may be null.
        panelViewModel.leg.switchMap { JourneyViewModelHandler(panelViewModel, 6)(it) as LiveData<JourneyModel?> }.observe(viewLifecycleOwner) {
            coordinator.selectedJourney = it
        }
    }
}

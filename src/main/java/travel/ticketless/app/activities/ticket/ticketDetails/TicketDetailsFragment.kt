/*
 * Lists a ticket's details in a RecyclerView fed by the adapter given to the constructor, which
 * outlives each view, and keeps that adapter's expanded flag across state saves. Rows react to the
 * activity-scoped view model's visibilityState, combined with an absent LiveData, through
 * DetailsStateHandler code 0, and to the adapter's own changes through code 1. The toolbar back
 * arrow is wired per view, and the status-bar style is set on each resume.
 */
package travel.ticketless.app.activities.ticket.ticketDetails

import app.callbacks2.DispatchFunction
import app.tickets2.TicketValidationViewModel
import ticketdetail.TicketDetailsAdapter
import ticketdetail.TicketDetailsRowBuilder as DetailsStateHandler
import app.purchase.emailverify.DispatchFunctions as WindowInsetsHandler
import androidx.transition.AutoTransition
import app.lifecycle.base.ViewModelBase
import app.util2.applyElevationBackground
import app.util2.setInsetsListenerWithOffset
import app.util2.findParentHost
import app.util2.isNightModeActive2

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.zenbevo.android.lib.lifecycle_utx.livedata.combineLatest
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentTicketDetailsBinding
import app.result.BasketResult
import livedata.AbsentLiveData
import smartcard.LoadResult

class TicketDetailsFragment(val adapter: TicketDetailsAdapter) : BaseTicketlessFragment(R.layout.fragment_ticket_details) {

    companion object {
        private const val IS_DESCRIPTION_EXPANDED = "IS_DESCRIPTION_EXPANDED"
    }

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity and survives this fragment's view.
     */
    private val ticketsViewModel: TicketValidationViewModel by activityViewModel()

    private val sessionViewModel: ViewModelBase by activityViewModel()

    val binding by fragmentViewBinding(FragmentTicketDetailsBinding::bind)

    /**
     * Ordering 0 is TransitionSet's together ordering, so this AutoTransition runs its fades and
     * bounds change at once instead of one after another.
     */
    val scrollState = AutoTransition().apply { setOrdering(0) }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a constructor value that outlives the view; clearing it here removes the
        // old RecyclerView's observer from the adapter.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        val host = findParentHost()
        // Dark status-bar icons are asked for only in day mode; with no host found, nothing
        // changes.
        host?.setLightStatusBar(!isNightModeActive2(requireContext()))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the flag lands in the same bundle that onViewCreated later reads
        // back.
        outState.putBoolean(IS_DESCRIPTION_EXPANDED, adapter.expanded)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyElevationBackground(binding.toolbar, DispatchFunction(17, this) as (View, Any) -> Unit)

        ViewCompat.setOnApplyWindowInsetsListener(binding.headerView, WindowInsetsHandler(3))

        // The adapter's own flag is kept when no state was saved or the key is missing. It is set
        // before the adapter is attached, so the first layout already uses it.
        val shouldExpand = savedInstanceState?.getBoolean(IS_DESCRIPTION_EXPANDED, adapter.expanded) ?: adapter.expanded
        adapter.expanded = shouldExpand

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = this@TicketDetailsFragment.adapter as RecyclerView.Adapter<*>
            // Tells the RecyclerView that item changes never alter its own size, so it can skip a
            // full layout pass on them.
            setHasFixedSize(true)
            setInsetsListenerWithOffset(0)
        }

        // Observed with viewLifecycleOwner so the observer is dropped with the view and a
        // recreated view does not add a second one.
        ticketsViewModel
            .visibilityState
            .combineLatest(AbsentLiveData<BasketResult<LoadResult>>())
            .observe(viewLifecycleOwner, Observer(DetailsStateHandler(this, 0)))

        // Back is routed through the activity; when the fragment is detached the call is skipped.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        adapter.changes.subscribeBy(onNext = DetailsStateHandler(this, 1)).addTo(disposables)

    }

}

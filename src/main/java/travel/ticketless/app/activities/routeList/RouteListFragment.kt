/*
 * Shows route items in a RecyclerView. The adapter comes in through the constructor and must also
 * be a RecyclerView adapter and a SearchResultsAdapter. Item clicks go to RouteListConsumer(this,
 * 1), and the item list from the view model goes to RouteListConsumer(this, 0). Bottom padding
 * from insets depends on whether the host's search tab is active.
 */
package travel.ticketless.app.activities.routeList

import app.favourites.rows.SearchResultsAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticket.display.PaddingInsetsListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.dispatch2.FunctionObserver
import app.routelist.GiftingCache
import app.routelist.GiftingRepository
import app.routelist.GiftingViewModel
import app.routelist.RouteListConsumer
import app.search.ui.TabHostParent as RouteListHost
import app.routelist.RouteListNavigator as RouteListPresenter
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.databinding.FragmentRouteListBinding

class RouteListFragment(
    internal val adapter: GiftingRepository,
    internal val presenter: RouteListPresenter,
    internal val navigator: GiftingCache,
) : BaseTicketlessFragment(R.layout.fragment_route_list) {

    val binding: FragmentRouteListBinding by fragmentViewBinding(FragmentRouteListBinding::bind)
    /**
     * The lazy value is not synchronized, so its first access must happen on one thread; in this
     * file only onViewCreated reads it, and the owner comes from the activity producer.
     */
    private val viewModel: GiftingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        RouteListGiftingViewModelProducer(
            this,
            RouteListActivityOwnerProducer(this)
        )
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter here means the recycler view no longer refers to the constructor's
        // adapter once the view is gone.
        binding.recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The cast throws if the injected object is not a RecyclerView adapter.
        binding.recyclerView.adapter = adapter as RecyclerView.Adapter<*>

        (adapter as SearchResultsAdapter).clickSubject
            .subscribeBy(onNext = RouteListConsumer(this, 1))
            .addTo(disposables)

        // The parent fragment is checked first and the activity second; when neither is a host,
        // searchActive is false.
        val host = parentFragment as? RouteListHost ?: activity as? RouteListHost
        // Extra bottom inset only while the host's search state is active
        val searchActive = host != null && (host as SearchIdleFragment).parentTabHost?.isActive == true
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.recyclerView,
            PaddingInsetsListener(
                resources.getDimensionPixelSize(R.dimen.toggle_height),
                if (searchActive) 3 else 0
            )
        )
        ViewCompat.setOnApplyWindowInsetsListener(binding.listContainer, PaddingInsetsListener(0, 0))

        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed,
        // even though the fragment itself stays.
        viewModel.routeItems().observe(viewLifecycleOwner, FunctionObserver(4, RouteListConsumer(this, 0)))
    }
}

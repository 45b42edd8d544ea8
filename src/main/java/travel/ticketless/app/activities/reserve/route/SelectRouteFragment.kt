/*
 * Shows the routes for a reservation in a RecyclerView and switches between a loading view, an
 * error view and the list, following the states that the shared reserve view model publishes on
 * routesLiveData. Routes are requested again on every onResume. States are observed through the
 * view's lifecycle. A tap on a route and a tap on the error view's button are both handed to a new
 * RouteSelectionConsumer, told apart only by its second argument (0 or 1). Data states go to
 * LambdaDispatcher 0 instead of being drawn here.
 */
package travel.ticketless.app.activities.reserve.route

import app.dispatch.RouteAdapter
import Al.RouteCoordinator
import app.dispatch.RouteAdapter as RouteListAdapter
import app.dispatch.LambdaDispatcher
import app.dispatch.RouteSelectionConsumer
import app.result.BasketResult
import app.settings.AppSettingsProvider
import travel.ticketless.app.databinding.RouteSelectBinding
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.setInsetsListenerWithOffset
import app.util2.throttleFirstClicks
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reserve2.ErrorMapper
import app.reserve2.ReserveBaseViewModel
import app.reserve2.ReserveViewModel
import android.os.Bundle
import android.view.View
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * Fragment for route selection
 */
class SelectRouteFragment(
    val adapter: RouteAdapter,
    private val coordinator: RouteCoordinator,
    val errorMapper: ErrorMapper,
    private val configManager: AppSettingsProvider
) : BaseTicketlessFragment(R.layout.route_select) {

    val binding by fragmentViewBinding(RouteSelectBinding::bind)

    // The activity's one reserve view model, which the form and the stop pickers ask for as ReserveBaseViewModel: Koin
    // keys an activity's view models by the class asked for, so asking for ReserveViewModel made a second one.
    val viewModel: ReserveViewModel by activityViewModel<ReserveBaseViewModel>() as Lazy<ReserveViewModel>

    /**
     * The adapter comes from the constructor, so it lives as long as the fragment. Clearing it
     * here stops the RecyclerView from staying registered with it, so the adapter does not keep
     * the destroyed view alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.adapter = null
    }

    /**
     * This runs on every return to the foreground, not only once. The observer then receives a
     * fresh sequence of states, starting from whatever loadRoutes posts.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadRoutes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // This cast throws if the injected RouteAdapter is not also a RecyclerView adapter.
            adapter = this@SelectRouteFragment.adapter as RecyclerView.Adapter<*>
            setHasFixedSize(true)
            setInsetsListenerWithOffset(0)
        }

        (adapter as RouteListAdapter).routeClicks.subscribe {
            // Each click creates a new RouteSelectionConsumer with 0 and passes it the clicked
            // item.
            RouteSelectionConsumer(this, 0).accept(it)
        }.also(disposables::add)

        // Retry taps go to the same consumer type as route clicks, but with 1.
        binding.errorView.button.throttleFirstClicks(configManager).subscribe {
            RouteSelectionConsumer(this, 1).accept(it)
        }.also(disposables::add)

        // Because this observes with viewLifecycleOwner, states stop arriving after onDestroyView,
        // so the binding of a destroyed view is never touched. A re-created view gets the latest
        // state again from the LiveData.
        viewModel.routesLiveData.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    is BasketResult.LoadingState<*> -> showLoading()

                    is BasketResult.ErrorState<*> -> showLoadRoutesError(state)

                    // The routes, or the no-routes message, as LambdaDispatcher 0 shows them.
                    is BasketResult.AlertsLoading<*> -> LambdaDispatcher(0, this).invoke(state)
                }
            }
        )
    }

    /**
     * The list and error view are hidden at once, and only the loading view is faded in, using a
     * 200L argument.
     */
    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        binding.errorView.visibility = View.GONE

        binding.loadingView.fadeIn(200L)
    }

    /**
     * The state parameter is cast to ErrorState. This holds because the observer only calls this
     * method for that case. The error view is filled from errorMapper's report with retryable set,
     * and its button's taps are the ones subscribed in onViewCreated.
     */
    private fun showLoadRoutesError(state: BasketResult<*>) {
        binding.loadingView.fadeOut()

        binding.recyclerView.visibility = View.GONE

        binding.errorView.apply {
            set(
                errorMapper.reportError(
                    (state as BasketResult.ErrorState<*>).error,
                    retryable = true
                )
            )

            visibility = View.VISIBLE
        }
    }

    private fun showRouteSelectionError(state: BasketResult<*>) {
    }
}

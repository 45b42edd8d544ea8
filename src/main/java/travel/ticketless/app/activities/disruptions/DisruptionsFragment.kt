/*
 * Shows the disruption alerts screen. Alerts and optional routes come from the activity intent, or
 * from the navigation arguments when the intent lacks them, and are pushed into a view model
 * shared with the activity. The view draws the alert list in Compose and the route lozenges in a
 * RecyclerView that observes the view model's routes. Tapping a lozenge selects that route by
 * name, and tapping the strip clears the selection.
 */
package travel.ticketless.app.activities.disruptions

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.disruptions.DisruptionList
import app.functions.DisruptionCoordinator
import app.functions.DisruptionViewModel
import app.functions.DisruptionsActivityArgs
import extensions.viewClicks
import app.util2.applyWindowInsets
import app.util2.clearInsetsListener
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.adapters.RouteLozengeAdapter
import app.infopanel.OperatorMapper
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute
import travel.ticketless.app.databinding.FragmentDisruptionsBinding

/**
 * Both dependencies come in through the constructor. The adapter must also be a RecyclerView
 * adapter and a RouteLozengeAdapter, because onViewCreated casts it to both and would throw
 * ClassCastException otherwise.
 */
class DisruptionsFragment(
    private val args: DisruptionCoordinator,
    private val adapter: OperatorMapper
) : BaseTicketlessFragment(R.layout.fragment_disruptions) {

    internal val binding by fragmentViewBinding(FragmentDisruptionsBinding::bind)

    /**
     * The view model is scoped to the activity, so the same instance and its routes outlive a
     * recreation of this fragment.
     */
    private val viewModel by activityViewModel<DisruptionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Alerts and routes are read from the launching intent, falling back to the navigation arguments
        val list = requireActivity().intent?.let { intent ->
            intent.setExtrasClassLoader(Alert::class.java.classLoader)
            // The extras class loader is set first so Alert parcels unmarshal with the app's
            // classes. If the intent exists but has no such extra, the lookup yields null and the
            // navigation arguments are used instead.
            if (Build.VERSION.SDK_INT >= 34) {
                intent.getParcelableArrayListExtra("key_disruptions_list", Alert::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Alert>("key_disruptions_list")
            }
        } ?: navArgs<DisruptionsActivityArgs>().value.disruptionList?.toList()

        // Nothing is pushed when there are no alerts. Routes go through the same
        // intent-then-arguments fallback and may still be null when passed. This runs on every
        // creation, including after a configuration change.
        if (list != null) {
            viewModel.update(list, activity?.let { activity ->
                activity.intent?.let { intent ->
                    intent.setExtrasClassLoader(SelectableTransitRoute::class.java.classLoader)
                    if (Build.VERSION.SDK_INT >= 34) {
                        intent.getParcelableArrayListExtra(
                            "key_disruptions_routes",
                            SelectableTransitRoute::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<SelectableTransitRoute>("key_disruptions_routes")
                    }
                } ?: navArgs<DisruptionsActivityArgs>().value.routeList?.toList()
            })
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // lives exactly as long as the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                Scaffold(topBar = {
                    TopAppBar(title = {
                        Text(stringResource(id = R.string.disruptions_activity_title))
                    })
                }, containerColor = colorResource(id = R.color.white)) {
                    // The Scaffold's inner padding keeps the list below the top bar.
                    Box(modifier = Modifier.padding(it)) { DisruptionList(viewModel, args) }
                }
            }
        }

        // Back goes through the dispatcher, so any registered back callbacks run before the
        // default handling.
        binding.backButton.viewClicks()
            .subscribeBy { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .addTo(disposables)

        binding.appBar.clearInsetsListener()
        // Padding follows the system bar insets. For example, a 48 px bottom bar gives the app bar
        // 48 px of bottom padding, and the right inset becomes end padding.
        binding.appBar.applyWindowInsets { _, insets, _ ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
                binding.appBar.updatePaddingRelative(end = it.right, bottom = it.bottom)
            }
        }

        binding.routesView.adapter = adapter as RecyclerView.Adapter<*>

        viewModel.routes.observe(viewLifecycleOwner) {
            // Null or empty routes hide the strip. The empty list is never submitted, so the
            // adapter keeps its previous items while hidden.
            if (it != null && it.isNotEmpty()) {
                adapter.submitList(it)

                binding.routesView.isVisible = true
            } else {
                binding.routesView.isVisible = false
            }
        }

        // Tapping the strip itself clears the selection. Lozenge taps arrive separately through
        // the adapter's click subject and select the route by its name.
        binding.routesView.clicks().subscribeBy {
            viewModel.clearSelectedRoute()
        }.addTo(disposables)

        (adapter as RouteLozengeAdapter).clickSubject.subscribeBy {
            viewModel.selectRoute((it as SelectableTransitRoute).name)
        }.addTo(disposables)
    }
}

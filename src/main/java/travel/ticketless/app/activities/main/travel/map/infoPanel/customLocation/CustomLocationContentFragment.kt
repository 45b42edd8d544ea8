/*
 * Hosts the custom-location content of the map info panel as a Compose view and opens the
 * surrounding bottom panel when content arrives. The view model is scoped to the activity, so this
 * fragment reads the same custom-location content that other fragments in that activity see. The
 * VehicleDetailsStore given at construction is passed straight to the composable, which uses it
 * for link clicks.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import infopanel.VehicleDetailsStore
import app.infopanel.BaseMapViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.composable.CustomLocationContentView
import ui.composeView

class CustomLocationContentFragment
internal constructor(
    private val coordinator: VehicleDetailsStore,
) : BaseTicketlessFragment() {

    // activityViewModel resolves one instance per host activity rather than per fragment, which is
    // why content set elsewhere shows up here.
    private val viewModel: BaseMapViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeView {
            val viewModel = viewModel
            CustomLocationContentView(viewModel, coordinator)
        }
    }

    /**
     * In the map's info panel, a selected custom location opens the hidden panel half way once its
     * content has come, as a stop's arrivals do once shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to this view, so it is removed when
        // the view is destroyed. Null content leaves the panel alone, and only a Hidden panel is
        // changed, so a panel the user has already expanded is not pulled back to half.
        viewModel.customLocationContent.observe(viewLifecycleOwner) { content ->
            val panel = (parentFragment as? BottomPanelFragment.Content)?.bottomPanel()
            if (content != null && panel?.state == BottomPanelFragment.State.Hidden) {
                panel.setPanelState(BottomPanelFragment.State.HalfExpanded)
            }
        }
    }
}

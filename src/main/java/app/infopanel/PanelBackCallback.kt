package app.infopanel

import androidx.activity.OnBackPressedCallback
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment

internal class PanelBackCallback(
    private val fragment: InfoPanelFragment,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(argument: Any) {
        // Kind 0 hides the panel whatever OnBackPressedCallback holds. Other kinds enable back handling only while
        // the panel is not Hidden.
        when (kind) {
            0 -> {
                argument as OnBackPressedCallback

                fragment.setState(BottomPanelFragment.State.Hidden)
            }

            else -> fragment.backHandler.isEnabled =
                (argument as BottomPanelFragment.State) != BottomPanelFragment.State.Hidden
        }
    }
}

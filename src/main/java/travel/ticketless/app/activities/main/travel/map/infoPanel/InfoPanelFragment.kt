/*
 * Hosts the info panel as a bottom panel that cannot be swiped away and that starts hidden on a
 * fresh creation. System back presses are routed to it through a callback registered once on the
 * activity's dispatcher, together with a state listener built from PanelBackCallback. The callback
 * is enabled only while the fragment is resumed and the panel is not Hidden.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel

import android.os.Bundle
import android.view.View
import app.infopanel.PanelBackCallback
import app.util2.addBackPressedCallback
import c3.BackCallback
import travel.ticketless.app.ui.panel.BottomPanelFragment

class InfoPanelFragment: BottomPanelFragment() {

    override fun allowsSwipeDismiss() = false

    internal lateinit var backHandler: BackCallback

    override fun onPause() {
        // Disabled before pausing so this callback stops taking back presses while the fragment is
        // not in front.
        backHandler.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables on resume only if the panel is visible; a hidden panel lets back presses pass
        // to other handlers.
        backHandler.isEnabled = currentState() != State.Hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a first creation forces Hidden; after recreation this code does not call setState.
        if (savedInstanceState == null) {
            setState(State.Hidden)
        }
        // Guards against registering a second back callback and state listener when the view is
        // recreated for the same fragment instance.
        if (!(::backHandler.isInitialized)) {
            backHandler =
                requireActivity().onBackPressedDispatcher.addBackPressedCallback(onBackPressed = PanelBackCallback(this, 0))
            addStateListener(PanelBackCallback(this, 1))
        }
        showContent(InfoPanelContentFragment::class)
    }
}

/*
 * Bottom panel whose content is LanveNoPanelContentFragment; once the base view exists it shows
 * that content and opens fully expanded.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel

import android.os.Bundle
import android.view.View
import travel.ticketless.app.ui.panel.BottomPanelFragment

class LanveNoPanelFragment : BottomPanelFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContent(LanveNoPanelContentFragment::class)
        state = State.Expanded
    }
}

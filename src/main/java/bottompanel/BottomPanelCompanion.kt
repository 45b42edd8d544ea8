package bottompanel

import travel.ticketless.app.ui.panel.BottomPanelFragment

/** What the bottom panel's companion offers: turning a sheet state int into a panel state. */
interface BottomPanelCompanion {
    fun toState(state: Int): BottomPanelFragment.State
}

package app.infopanel

import Lk.LinkClickSource

/**
 * What the info panel's content (InfoPanelContentFragment) asks of its host for the "already
 * watching" dialog and its custom links.
 */
interface InfoPanelSelectionCallback {
    /** The user chose to watch the new arrivals in place of those already watched. */
    fun activateSelections()

    /** The user kept the arrivals already watched. */
    fun cancelSelections()

    /** Opens the tapped link button's [link]; the result is handed to the presenter once the app is back in front. */
    fun customLinkClick(link: ListItem, source: LinkClickSource): Any?
}

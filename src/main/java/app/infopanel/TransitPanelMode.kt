package app.infopanel

/** What the info panel's arrivals header shows for the selected stop. */
sealed class TransitPanelMode

object ArrivalsLoading : TransitPanelMode()

object ArrivalsEmpty : TransitPanelMode()

/** The arrivals could not be loaded; [message] says why. */
data class ArrivalsError(val message: String) : TransitPanelMode()

/** The arrivals are shown with a warning [message]. */
data class ArrivalsWarning(val message: String) : TransitPanelMode()

object ArrivalsHidden : TransitPanelMode()

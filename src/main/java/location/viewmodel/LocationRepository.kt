package location.viewmodel

import location.LocationSelectionActions

/** The type the LocationSelectionActivity scope's location handler is also bound under in Koin (app.ui.wiring.ModuleLambda case 18). */
interface LocationRepository : LocationSelectionActions {
    /** Leaves the location picker (its back button, and after a confirmed location). */
    fun goBack()

    /** The top bar's back (locationSelectionTopBarContent) leaves the picker too. */
    override fun onBack() = goBack()
}

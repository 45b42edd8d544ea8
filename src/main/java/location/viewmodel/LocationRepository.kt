package location.viewmodel

/** The type the LocationSelectionActivity scope's location handler is also bound under in Koin (app.ui.wiring.ModuleLambda case 18). */
interface LocationRepository {
    /** Leaves the location picker (its back button, and after a confirmed location). */
    fun goBack()
}

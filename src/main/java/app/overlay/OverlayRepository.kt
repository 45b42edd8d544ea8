package app.overlay

/** The type the eagerly created overlay definition is also bound under in Koin (app.ui.wiring.ModuleLambda case 27). */
interface OverlayRepository

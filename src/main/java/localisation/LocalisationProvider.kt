package localisation

/**
 * The localisation the journey planner's view model (app.lanveno.JourneyPanelViewModel) is built
 * with from the main activity's scope; nothing calls a member through this type.
 */
interface LocalisationProvider

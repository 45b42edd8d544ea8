package localisation

/**
 * The localisation (distance units and other user preferences) the journey planner's view model
 * (app.lanveno.JourneyPanelViewModel) is built with, as the info panel's view model takes it.
 */
typealias LocalisationProvider = app.preferences.Preferences

package lanveno

/**
 * The journey panel view model in the role the main scope also registers it under
 * (app.di3.ModuleLambda case 29): the journey view model the planner's screens share, by its fuller name.
 */
typealias LanveNoActions = app.lanveno.JourneyTimeViewModel

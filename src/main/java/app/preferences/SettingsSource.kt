package app.preferences

/**
 * The second type the widget icon drawer is bound under (app/map/ModuleInitializer.kt case 26 adds it
 * to the [iconrequests.RoutePlanner] singleton); nothing calls a member through it.
 */
interface SettingsSource

package app.icons

/**
 * The vehicle icon factory the map's vehicle markers and the live arrivals notification draw their
 * icons with (app.alerts.ui.IconRenderer2 takes it); the memory trim listener clears its cache.
 * Nothing here calls a member through this type.
 */
interface IconTheme

package app.alerts.di

/**
 * The settings the icon manager (app.icons.IconManager) is built over; the icon worker reads the
 * last icon fetch time from them. The manager calls nothing on them.
 */
interface IconSettings

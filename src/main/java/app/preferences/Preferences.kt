package app.preferences

/**
 * The user's app preferences (hybrid distance units, accessibility mode, ...). They are read
 * through the extensions in app.alerts.ui.LinkListComposables.
 */
interface Preferences

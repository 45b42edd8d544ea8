package app.alerts.di

import app.keys.ViewModelKey
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings the icon manager (app.icons.IconManager) is built over; the icon worker reads the
 * last icon fetch time from them. The manager calls nothing on them.
 */
interface IconSettings {
    /** The icon index: one entry per icon the downloaded icon package holds (ProviderLambda case 13 keys it). */
    val entries: StateFlow<List<ViewModelKey>>
}

package app.icons

import app.alerts.di.IconSettings
import app.contracts.ArrivalSettings
import app.keys.ViewModelKey
import iconconfig.IconPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The icon manager's settings and preferences: the app's key-value stores (the icon worker keeps
 * the last icon fetch time in the global one) and the icon index, which nothing fills yet (the
 * downloaded package is read from disk by key), so it stays empty.
 */
class IconSettingsStore(stores: ArrivalSettings) : IconSettings, IconPrefs, ArrivalSettings by stores {
    override val entries: StateFlow<List<ViewModelKey>> = MutableStateFlow(emptyList())
}

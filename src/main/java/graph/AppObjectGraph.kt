package graph

import android.content.Context
import app.util2.TicketlessPrefs
import fetchables.Fetchable
import org.koin.core.component.KoinComponent

/**
 * The start-up graph: its settings are read from the app's preferences, its sources are every
 * [Fetchable] registered in Koin (so it is read only after Koin has started).
 */
class AppObjectGraph(private val context: Context) : AppGraph, SourcesGraph, KoinComponent {
    override val sources: List<Fetchable>
        get() = getKoin().getAll()

    override fun settings(): AppGraph.Settings = object : AppGraph.Settings {
        private val preferences = TicketlessPrefs.getPreferences(context)

        // Off unless the preference has been set.
        override fun getAllowLegacyDrawing(): Boolean = preferences.getBoolean("ALLOW_LEGACY_DRAWING", false)

        // Ad-free is the opposite of the ads flag the ads manager keeps (ads are on by default).
        override fun getIsAddFreeEnabled(): Boolean = !preferences.getBoolean("ADS_ENABLED", true)
    }
}

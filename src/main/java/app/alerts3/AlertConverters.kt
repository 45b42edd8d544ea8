package app.alerts3

import kotlinx.serialization.json.Json

/** How the alerts database keeps its JSON columns (an alert's routes and display, an alert type's display). */
internal object AlertConverters {
    val json = Json { ignoreUnknownKeys = true }
}

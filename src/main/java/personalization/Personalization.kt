package personalization

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider

/**
 * Remote config's personalization logger as a config getter's listener holds it: [analyticsConnector]
 * keeps the analytics connector's provider (X) and the choice id last logged per arm key (Y).
 */
class Personalization(connector: Provider<AnalyticsConnector>) {
    @JvmField
    val analyticsConnector = State(connector)

    class State(@JvmField val X: Provider<AnalyticsConnector>) {
        @JvmField
        val Y: MutableMap<String, String> = HashMap()
    }
}

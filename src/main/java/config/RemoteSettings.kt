package config

/** Remote settings as SwitchDelegate kind 2 reads them: the ticket refresh policy. */
interface RemoteSettings {
    fun refreshPolicy(): RefreshPolicy

    /** How often a shown ticket is refreshed. */
    fun interface RefreshPolicy {
        fun intervalMillis(): Long
    }
}

package app.alerts.ui

/** A variant of the downloaded icons; it names the qualifier of the folder its files are in. */
interface QuickActionBar {
    /** The folder qualifier (drawable-<qualifier>-<scale>), or null for the default folder. */
    fun describe(): String?
}

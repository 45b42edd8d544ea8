package graph

/** The part of the application graph that gives the settings read at start-up. */
interface AppGraph {
    fun settings(): Settings

    /** The start-up switches: the legacy map renderer and the ad-free flag. */
    interface Settings {
        fun getAllowLegacyDrawing(): Boolean

        fun getIsAddFreeEnabled(): Boolean
    }
}

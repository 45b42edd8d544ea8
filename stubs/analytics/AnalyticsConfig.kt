// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

/** The measurement settings of the app: flag values, overridden per app id by [settings]. */
class AnalyticsConfig {
    /** Per-app flag overrides, as text; null until the service hands them in. */
    var settings: FlagOverrides? = null

    /** On when measurement runs limited (no sessions are tracked). */
    @Volatile
    var limited: Boolean = false

    fun isLimited(): Boolean = limited

    fun isEnabled(appId: String?, flag: Flag<Boolean>): Boolean {
        val text = if (appId == null) null else settings?.read(appId, flag.name)
        return flag.value(text?.toBoolean())
    }

    fun interface FlagOverrides {
        fun read(appId: String, name: String): String?
    }
}

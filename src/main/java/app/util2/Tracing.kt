package app.util2

object Tracing {
    /** Section names are cut to the 127 characters the platform trace accepts. */
    fun sectionName(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}

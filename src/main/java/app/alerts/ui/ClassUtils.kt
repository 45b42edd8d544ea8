package app.alerts.ui

/**
 * Returns the runtime class of obj, not its declared type.
 */
fun javaClassOf(obj: Any): Class<*> {
    return obj.javaClass
}

/** Class lookups for log tags. */
object ClassUtils {
    /** The runtime class of [obj]. */
    @JvmStatic
    fun classOf(obj: Any): Class<*> = javaClassOf(obj)

    @JvmStatic
    fun javaClassOf(obj: Any): Class<*> = app.alerts.ui.javaClassOf(obj)

    /** The class a log line about [obj] is attributed to. */
    @JvmStatic
    fun loggingClass(obj: Any): Class<*> = javaClassOf(obj)
}

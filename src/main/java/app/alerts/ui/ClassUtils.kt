package app.alerts.ui

/**
 * Returns the runtime class of obj, not its declared type.
 */
fun javaClassOf(obj: Any): Class<*> {
    return obj.javaClass
}

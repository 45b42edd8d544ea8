package Xa

/**
 * The class a log line is attributed to.
 */
object LoggerClasses {
    fun of(owner: Any): Class<*> = owner.javaClass
}

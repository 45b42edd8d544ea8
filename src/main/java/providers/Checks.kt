package providers

/** Argument checks of the provider chain. */
object Checks {
    /** Throws NullPointerException when [value] is null. */
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}

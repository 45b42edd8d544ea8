package conditions

/** A condition asked whether it is met now. */
fun interface Condition {
    fun isMet(): Boolean
}

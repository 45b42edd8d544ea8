package injection

/** Gives an instance. */
fun interface InstanceProvider {
    fun get(): Any
}

package callbacks

/**
 * A callback that takes no argument and yields a value.
 */
fun interface NoArgCallback {
    operator fun invoke(): Any?
}

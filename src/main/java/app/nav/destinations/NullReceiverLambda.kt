package app.nav.destinations

/**
 * Receiver function that yields no value, whichever variant is used.
 */
class NullReceiverLambda(
    val kind: Int
) : Function1<ScreenRoutes, Any?> {
    /**
     * Ignores the receiver and always returns null, for Primary and Secondary alike.
     */
    override fun invoke(screen: ScreenRoutes): Any? = null

    companion object {
        @JvmField
        val Primary = NullReceiverLambda(0)

        @JvmField
        val Secondary = NullReceiverLambda(1)
    }
}

package transport

/** The event transport's settings. */
class TransportDefaults private constructor() {
    companion object {
        @JvmField
        val DEFAULT = TransportDefaults()
    }
}

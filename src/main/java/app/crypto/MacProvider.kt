package app.crypto

/** Makes a javax.crypto.Mac for an algorithm, from the given provider when there is one. */
interface MacProvider {
    fun createMac(algorithm: String?, provider: java.security.Provider?): Any
}

/*
 * Creates a javax.crypto Mac for an algorithm and helps convert OkHttp protocol lists: the
 * companion checks for the Dalvik VM, lists protocol names without HTTP/1.0, and encodes those
 * names as length-prefixed bytes.
 */
package app.protocol

import okio.Buffer as DataBuffer
import app.crypto.MacProvider

class PlatformSupport : MacProvider {
    @Throws(java.security.NoSuchAlgorithmException::class)
    override fun createMac(
        algorithm: kotlin.String?,
        provider: java.security.Provider?,
    ): kotlin.Any =
        provider?.let {
            // A non-null provider gets a Mac from that provider; a null provider falls back to the
            // default provider lookup.
            javax.crypto.Mac.getInstance(algorithm, it)
        } ?: javax.crypto.Mac.getInstance(algorithm)

    companion object {
        @JvmStatic
        fun isDalvik(): kotlin.Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        fun toProtocolNames(
            protocols: kotlin.collections.List<okhttp3.Protocol>,
        ): java.util.ArrayList<kotlin.String> =
            protocols
                .filter {
                    // HTTP/1.0 is dropped, so a list holding only it yields no names and no bytes.
                    okhttp3.Protocol.HTTP_1_0 != it
                }.map {
                    it.toString()
                }.let(::ArrayList)

        // Each protocol name is written as a one-byte length followed by its UTF-8 bytes.
        @JvmStatic
        fun encodeProtocols(protocols: kotlin.collections.List<okhttp3.Protocol>): kotlin.ByteArray {
            val protocolNames = toProtocolNames(protocols)
            val out = DataBuffer()
            for (i in protocolNames.indices) {
                // For example, http/1.1 then h2 encode as 8, eight name bytes, 2, two name bytes.
                out.writeByte(protocolNames[i].length)
                out.writeUtf8(protocolNames[i])
            }
            return out.readByteArray(
                out.size,
            )
        }
    }
}

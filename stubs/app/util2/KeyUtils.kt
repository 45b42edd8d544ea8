// Stand-in for Bouncy Castle's XMSSUtil.cloneArray (org.bouncycastle.pqc.crypto.xmss, not among the app's libraries) that
// app/delegate/TypedDelegate.kt kind 12 keeps the checked WOTS+ public key through: a deep copy of the key arrays.
package app.util2

object KeyUtils {
    @JvmStatic
    fun packPublicKeys(keys: Array<ByteArray?>): Array<ByteArray?> = Array(keys.size) { keys[it]?.copyOf() }
}

// Stand-in for Bouncy Castle's XMSS WOTS+ parameters (org.bouncycastle.pqc.crypto.xmss.WOTSPlusParameters, package-private;
// Bouncy Castle is not among the app's libraries) that app/delegate/TypedDelegate.kt kind 12 checks public keys against:
// [keyCount] is the number of WOTS+ chains (len), [keyLength] the byte size of each chain value (the digest size).
package coordinator

class Params(val keyCount: Int, val keyLength: Int)

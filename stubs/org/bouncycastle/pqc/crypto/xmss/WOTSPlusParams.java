// Accessor for Bouncy Castle's XMSS WOTSPlusParameters (bcprov, served; the class and its getters are
// package-private there), so app/delegate/TypedDelegate.kt can check a WOTS+ public key against its parameters as
// WOTSPlusPublicKeyParameters does. Lives in Bouncy Castle's package to reach them; the served bcprov jar is signed,
// so on a plain JVM class loader this class may only be loaded where package signing is not enforced (Android is fine).
package org.bouncycastle.pqc.crypto.xmss;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** The WOTS+ parameters for a tree digest: how many chains a public key has and each chain value's size. */
public final class WOTSPlusParams {
    private final WOTSPlusParameters params;

    public WOTSPlusParams(ASN1ObjectIdentifier treeDigest) {
        this.params = new WOTSPlusParameters(treeDigest);
    }

    /** Number of byte arrays in a public key (WOTS+ len). */
    public int getKeyCount() {
        return params.getLen();
    }

    /** Length of each byte array in a public key (the tree digest size). */
    public int getKeyLength() {
        return params.getTreeDigestSize();
    }
}

/*
 * Holds the byte arrays of one key encapsulation result for a KyberVariant: public key,
 * ciphertext, shared secret, encapsulation key and private key. The constructor stores each
 * argument after passing it through ByteArrays.copyOf, and each getter hands out its field through
 * the same helper.
 */
package app.crypto.kem;

import arrays.ByteArrays;
import app.environment.KeyWrapper;

public final class KyberKeyBundle extends KeyWrapper {
    public final byte[] ciphertext;

    public final byte[] sharedSecret;

    public final byte[] privateKey;

    public final byte[] publicKey;

    public final byte[] encapsulationKey;

    /**
     * Argument order is publicKey, ciphertext, sharedSecret, encapsulationKey, privateKey, which
     * differs from the field order. All five are byte[], so a swapped call still compiles.
     */
    public KyberKeyBundle(KyberVariant kyberVariant, byte[] publicKey, byte[] ciphertext, byte[] sharedSecret, byte[] encapsulationKey, byte[] privateKey) {
        // KyberSplitBlob passes false in this flag slot of KeyWrapper.
        super(kyberVariant, true);
        this.publicKey = ByteArrays.copyOf(publicKey);
        this.ciphertext = ByteArrays.copyOf(ciphertext);
        this.sharedSecret = ByteArrays.copyOf(sharedSecret);
        this.encapsulationKey = ByteArrays.copyOf(encapsulationKey);
        this.privateKey = ByteArrays.copyOf(privateKey);
    }

    public final byte[] getCiphertext() {
        return ByteArrays.copyOf(this.ciphertext);
    }

    public final byte[] getSharedSecret() {
        return ByteArrays.copyOf(this.sharedSecret);
    }

    public final byte[] getPrivateKey() {
        return ByteArrays.copyOf(this.privateKey);
    }

    public final byte[] getPublicKey() {
        return ByteArrays.copyOf(this.publicKey);
    }

    public final byte[] getEncapsulationKey() {
        return ByteArrays.copyOf(this.encapsulationKey);
    }
}

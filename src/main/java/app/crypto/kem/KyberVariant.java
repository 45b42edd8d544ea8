/*
 * Names a KEM parameter set by a string and implements KemAlgorithm. Six shared constants cover
 * kyber512, kyber768 and kyber1024, each plain and with an -aes suffix.
 */
package app.crypto.kem;

import crypto.KemAlgorithm;

public final class KyberVariant implements KemAlgorithm {
    public final String name;

    /**
     * No equals is declared, so two variants built with the same name are still distinct objects
     * under Object.equals.
     */
    public KyberVariant(String name) {
        this.name = name;
    }

    public static final KyberVariant KYBER512 = new KyberVariant("kyber512");

    public static final KyberVariant KYBER768 = new KyberVariant("kyber768");

    public static final KyberVariant KYBER1024 = new KyberVariant("kyber1024");

    public static final KyberVariant KYBER512_AES = new KyberVariant("kyber512-aes");

    public static final KyberVariant KYBER768_AES = new KyberVariant("kyber768-aes");

    public static final KyberVariant KYBER1024_AES = new KyberVariant("kyber1024-aes");

}

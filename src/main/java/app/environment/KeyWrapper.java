/*
 * Holds one parameter object as key, plus the flag passed to FlaggedKey, and hands the object back
 * cast to whatever type a caller asks for. Each accessor is an unchecked cast, so asking for a
 * type other than the one stored throws ClassCastException.
 */
package app.environment;

import codes.CodeParameters;

import hashing.HashParameters;
import hashing.HashTreeParameters;

import crypto.hqc.HqcParameters;

import java.util.Objects;

import app.crypto.kem.KyberVariant;

import security.keys.FlaggedKey;

import lattice.LatticeParameters;

public abstract class KeyWrapper extends FlaggedKey {
    public final Object key;

    public KeyWrapper(Object key, boolean z) {
        super(z);
        this.key = key;
    }

    /**
     * requireNonNull makes a null Rainbow parameter set fail construction with
     * NullPointerException.
     */
    public KeyWrapper(boolean z, org.bouncycastle.pqc.crypto.rainbow.a_2 parameters) {
        super(z);
        this.key = parameters;
        Objects.requireNonNull(parameters);
    }

    /**
     * HQC parameters always pass true as the flag.
     */
    public KeyWrapper(HqcParameters hqcParameters) {
        super(true);
        this.key = hqcParameters;
    }

    public org.bouncycastle.pqc.crypto.rainbow.a_2 asRainbowKey() {
        return (org.bouncycastle.pqc.crypto.rainbow.a_2) this.key;
    }

    public HashParameters asHashParameters() {
        return (HashParameters) this.key;
    }

    public HashTreeParameters asHashTreeParameters() {
        return (HashTreeParameters) this.key;
    }

    public HqcParameters asHqcParameters() {
        return (HqcParameters) this.key;
    }

    public LatticeParameters asLatticeParameters() {
        return (LatticeParameters) this.key;
    }

    public CodeParameters asCodeParameters() {
        return (CodeParameters) this.key;
    }

    public KyberVariant asKyberVariant() {
        return (KyberVariant) this.key;
    }
}

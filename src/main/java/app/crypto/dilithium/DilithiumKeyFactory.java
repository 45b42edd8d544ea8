/*
 * Builds Bouncy Castle Dilithium key objects from encoded key data and turns them back into
 * standard encoded key specs. Six signature OIDs fill a static set, and each new factory hands
 * that set to BaseKeyFactory. Both creators parse the input, put the parsed structure into a fresh
 * key and derive its normalized parameter name. engineGetKeySpec and engineTranslateKey accept
 * only the two Dilithium key classes.
 */
package app.crypto.dilithium;

import Mh.f_2;

import Qh.s_2;

import app.crypto.asn1.AsnUtils;

import app.crypto.base.BaseKeyFactory;

import app.crypto.bc.KeyData;
import app.crypto.bc.PrivateKeyData;
import app.crypto.bc.PublicKeyInfo;

import app.crypto.oids.DilithiumOids;

import app.crypto.util.KeyUtils;

import app.util2.StringResources;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPublicKey;

public final class DilithiumKeyFactory extends BaseKeyFactory {

    /**
     * Filled once in the static block below, so it already holds all six OIDs when the constructor
     * passes it on.
     */
    public static final HashSet supportedOids = new HashSet<>();

    static {
        supportedOids.add(DilithiumOids.SIGNATURE_OID_1);
        supportedOids.add(DilithiumOids.SIGNATURE_OID_2);
        supportedOids.add(DilithiumOids.SIGNATURE_OID_3);
        supportedOids.add(DilithiumOids.SIGNATURE_OID_4);
        supportedOids.add(DilithiumOids.SIGNATURE_OID_5);
        supportedOids.add(DilithiumOids.SIGNATURE_OID_6);
    }

    public DilithiumKeyFactory() {
        super(supportedOids);
    }

    @Override
    public final PublicKey createPublicKey(final s_2 encodedKeySpec) throws IOException {
        // The cast expects AsnUtils.parse to return a PublicKeyInfo, and any other result throws
        // ClassCastException. The parameters must be KeyData, since the name is read from them.
        final PublicKeyInfo info = (PublicKeyInfo) AsnUtils.parse(encodedKeySpec);
        final BCDilithiumPublicKey key = new BCDilithiumPublicKey();
        key.t = info;
        key.X = KeyUtils.normalizeName(((KeyData) info.parameters).name);
        return key;
    }

    @Override
    public final PrivateKey createPrivateKey(final f_2 encodedKeySpec) throws IOException {
        final PrivateKeyData info = (PrivateKeyData) StringResources.parse(encodedKeySpec);
        final BCDilithiumPrivateKey key = new BCDilithiumPrivateKey();
        // Unlike the public path, the private key also copies field Z straight from the input
        // spec.
        key.Z = encodedKeySpec.Z;
        key.t = info;
        key.X = KeyUtils.normalizeName(((KeyData) info.parameters).name);
        return key;
    }

    @Override
    public final KeySpec engineGetKeySpec(final Key key, final Class keySpec) throws InvalidKeySpecException {
        // Private keys convert only to PKCS8EncodedKeySpec or a subclass, and public keys only to
        // X509EncodedKeySpec. Asking a private key for an X509 spec skips both returns and reaches
        // the final "Unknown key specification" throw.
        if (key instanceof BCDilithiumPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCDilithiumPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(final Key key) throws InvalidKeyException {
        // Dilithium keys come back as the same instance, not rebuilt; every other key type is
        // rejected.
        if (key instanceof BCDilithiumPrivateKey || key instanceof BCDilithiumPublicKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}

/*
 * Turns encoded public and private key data into java.security keys; either conversion can fail
 * with IOException.
 */
package crypto.keys;

import pkcs.EncodedPrivateKey;

import x509.EncodedPublicKey;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyProvider {
    PublicKey loadPublicKey(EncodedPublicKey data) throws IOException;

    PrivateKey loadPrivateKey(EncodedPrivateKey key) throws IOException;
}

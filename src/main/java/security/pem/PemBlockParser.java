/*
 * Converts a PemBlock into an object, throwing PEMException when it cannot.
 */
package security.pem;

import org.bouncycastle.openssl.PEMException;

public interface PemBlockParser {
    Object parse(PemBlock pemBlock) throws PEMException;
}

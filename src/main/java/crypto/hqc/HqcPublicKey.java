/*
 * Public key wrapper that stores, at construction, the result of ByteArrayUtils.copyOf on the
 * given bytes.
 */
package crypto.hqc;

import app.di.providers.ByteArrayUtils;
import app.environment.KeyWrapper;

public final class HqcPublicKey extends KeyWrapper {

    public final byte[] keyData;

    public HqcPublicKey(final HqcParameters parameters, final byte[] keyBytes) {
        super(parameters);
        this.keyData = ByteArrayUtils.copyOf(keyBytes);
    }

}

/*
 * Private key wrapper whose bytes sit in a public, mutable keyData field; getEncoded returns what
 * ByteArrayUtils.copyOf yields for it.
 */
package crypto.hqc;

import app.di.providers.ByteArrayUtils;
import app.environment.KeyWrapper;

public final class HqcPrivateKey extends KeyWrapper {

    public byte[] keyData;

    public HqcPrivateKey(HqcParameters parameters) {
        super(parameters);
    }

    public final byte[] getEncoded() {
        return ByteArrayUtils.copyOf(this.keyData);
    }

}

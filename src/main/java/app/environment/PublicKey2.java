/*
 * Public key built from an encoding of two halves of params.size bytes each, kept as a pair and
 * re-encoded with the parameter set's four-byte id in front.
 */
package app.environment;

import common.Dispatcher;

import providers.ByteArrays;

public final class PublicKey2 extends KeyWrapper {
    public final Dispatcher publicKey;

    public PublicKey2(ParameterSets parameterSets, byte[] bArr) {
        super(parameterSets, false);
        int i = parameterSets.params.size;
        // With size 16 the input must be exactly 32 bytes, which split into the first 16 and the
        // next 16; any other length throws.
        if (bArr.length == i * 2) {
            this.publicKey = new Dispatcher(ByteArrays.copyOfRange(0, bArr, i), 1, ByteArrays.copyOfRange(i, bArr, i * 2));
            return;
        }
        throw new IllegalArgumentException("public key encoding does not match parameters");
    }

    public final byte[] getEncoded() {
        byte[] bArr = new byte[4];
        kotlin.collections.c_2.x(((ParameterSets) this.key).encodingId, bArr, 0);
        byte[] bArr2 = (byte[]) this.publicKey.primary;
        // Output is 4 + 2 × size bytes, for example 36 for size 16.
        return ByteArrays.concatenate(bArr, bArr2, (byte[]) this.publicKey.secondary);
    }
}

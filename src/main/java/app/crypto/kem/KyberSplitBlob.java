package app.crypto.kem;

import arrays.ByteArrays;
import app.environment.KeyWrapper;

public final class KyberSplitBlob extends KeyWrapper {
    public final byte[] body;
    public final byte[] tag;

    /**
     * A null encoding fails on encoded.length. For example, 100 bytes give a 68-byte body and a
     * 32-byte tag, and exactly 32 bytes give an empty body.
     */
    public KyberSplitBlob(KyberVariant kyberVariant, byte[] encoded) {
        super(kyberVariant, false);
        // The last 32 bytes of the encoding form the tag, the rest is the body.
        this.body = ByteArrays.copyRange(0, encoded, encoded.length - 32);
        this.tag = ByteArrays.copyRange(encoded.length - 32, encoded, encoded.length);
    }

    /**
     * Body and tag are taken as given; their lengths are not checked here.
     */
    public KyberSplitBlob(KyberVariant kyberVariant, byte[] body, byte[] tag) {
        super(kyberVariant, false);
        this.body = ByteArrays.copyOf(body);
        this.tag = ByteArrays.copyOf(tag);
    }
}

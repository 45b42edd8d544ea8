package vision.barcode;

import app.util2.FormatCodec;
import codec.ValueTypeCodec;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.K_2;

public final class ValueVerifier implements K_2 {
    public static final ValueVerifier BASIC = new ValueVerifier(0);
    public static final ValueVerifier EXTENDED = new ValueVerifier(1);
    public static final ValueVerifier FORMAT = new ValueVerifier(2);
    public static final ValueVerifier VALUE_TYPE = new ValueVerifier(3);
    public static final ValueVerifier UNKNOWN = new ValueVerifier(4);
    public final int kind;

    public ValueVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean f(int value) {
        switch (this.kind) {
            case 0:
                return value == 0 || value == 1 || value == 2;
            case 1:
                return value == 0 || value == 1 || value == 2 || value == 3;
            case 2:
                return FormatCodec.fromNumber(value) != 0;
            case 3:
                return ValueTypeCodec.fromNumber(value) != 0;
            default:
                return value == 0 || value == 1 || value == 2;
        }
    }
}

package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class BarcodeInfo extends H_2 implements d0_2 {
    private static final BarcodeInfo DEFAULT_INSTANCE;
    private int bitField0;
    private int format_;
    private boolean flag_;
    private byte initializedState = 2;
    private String rawValue_;
    private String displayValue_;

    static {
        BarcodeInfo instance = new BarcodeInfo();
        DEFAULT_INSTANCE = instance;
        H_2.h(BarcodeInfo.class, instance);
    }

    public BarcodeInfo() {
        String str = "";
        this.rawValue_ = str;
        this.displayValue_ = str;
    }

    public static BarcodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Message runtime hook, selected by operation number.
    @Override
    public final Object n(int operation, H_2 argument) {
        switch (operation - 1) {
            case 0:
                return initializedState;
            case 2:
                return new m0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ValueVerifier.EXTENDED, "", ""});
            case 3:
                return new BarcodeInfo();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final String getDisplayValue() {
        return this.displayValue_;
    }

    public final String getRawValue() {
        return this.rawValue_;
    }

    // Maps stored numbers 0..3 to 1..4; anything else yields 1.
    public final int getFormatValue() {
        int format = this.format_;
        int result;
        if (format != 0) {
            result = 2;
            if (format != 1) {
                if (format != 2) {
                    if (format != 3) {
                        result = 0;
                    } else {
                        result = 4;
                    }
                } else {
                    result = 3;
                }
            }
        } else {
            result = 1;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }
}

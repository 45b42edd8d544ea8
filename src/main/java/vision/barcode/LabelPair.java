package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class LabelPair extends H_2 implements d0_2 {
    private static final LabelPair DEFAULT_INSTANCE;
    private int bitField0;
    private byte initializedState = 2;
    private String label_;
    private String value_;

    static {
        LabelPair instance = new LabelPair();
        DEFAULT_INSTANCE = instance;
        H_2.h(LabelPair.class, instance);
    }

    public LabelPair() {
        String str = "";
        this.label_ = str;
        this.value_ = str;
    }

    public static LabelPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Message runtime hook, selected by operation number.
    @Override
    public final Object n(int operation, H_2 argument) {
        switch (operation - 1) {
            case 0:
                return initializedState;
            case 2:
                return new m0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LabelPair();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final String getLabel() {
        return this.label_;
    }

    public final String getValue() {
        return this.value_;
    }
}

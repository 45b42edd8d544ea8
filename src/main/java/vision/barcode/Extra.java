package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class Extra extends H_2 implements d0_2 {
    private static final Extra DEFAULT_INSTANCE;
    private int bitField0;
    private String label_;
    private O_2 entries_;

    static {
        Extra instance = new Extra();
        DEFAULT_INSTANCE = instance;
        H_2.h(Extra.class, instance);
    }

    public Extra() {
        this.label_ = "";
        this.entries_ = l0_2.Z;
    }

    // Message runtime hook, selected by operation number.
    @Override
    public final Object n(int operation, H_2 argument) {
        switch (operation - 1) {
            case 0:
                break;
            case 2:
                return new m0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", TravelTokenListProgressContent.class});
            case 3:
                return new Extra();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
        return (byte) 1;
    }
}

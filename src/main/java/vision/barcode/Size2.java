package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class Size2 extends H_2 implements d0_2 {
    private static final Size2 DEFAULT_INSTANCE;
    private int bitField0;
    private int width_;
    private int height_;
    private byte initializedState = 2;

    static {
        Size2 size2 = new Size2();
        DEFAULT_INSTANCE = size2;
        H_2.h(Size2.class, size2);
    }

    public Size2() {
    }

    public static SizeBuilder newBuilder() {
        return (SizeBuilder) DEFAULT_INSTANCE.d();
    }

    public static void setWidth(Size2 size2, int value) {
        size2.bitField0 |= 1;
        size2.width_ = value;
    }

    public static void setHeight(Size2 size2, int value) {
        size2.bitField0 |= 2;
        size2.height_ = value;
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
                return new Size2();
            case 4:
                return new SizeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final int getWidth() {
        return this.width_;
    }

    public final int getHeight() {
        return this.height_;
    }

}

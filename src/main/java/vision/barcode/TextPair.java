package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class TextPair extends H_2 implements d0_2 {
    private static final TextPair DEFAULT_INSTANCE;
    private int bitField0;
    private byte initializedState = 2;
    private String first_;
    private String second_;

    static {
        TextPair instance = new TextPair();
        DEFAULT_INSTANCE = instance;
        H_2.h(TextPair.class, instance);
    }

    public TextPair() {
        String str = "";
        this.first_ = str;
        this.second_ = str;
    }

    public static TextPair getDefaultInstance() {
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
                return new TextPair();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final String getFirst() {
        return this.first_;
    }

    public final String getSecond() {
        return this.second_;
    }
}

package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class Point2 extends H_2 implements d0_2 {
    private static final Point2 DEFAULT_INSTANCE;
    private int bitField0;
    private double x_;
    private double y_;
    private byte initializedState = 2;

    static {
        Point2 instance = new Point2();
        DEFAULT_INSTANCE = instance;
        H_2.h(Point2.class, instance);
    }

    public Point2() {
    }

    public static Point2 getDefaultInstance() {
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
                return new Point2();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final double getX() {
        return this.x_;
    }

    public final double getY() {
        return this.y_;
    }

}

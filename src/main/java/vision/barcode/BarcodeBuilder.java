package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class BarcodeBuilder extends D_2 implements d0_2 {
    public BarcodeBuilder(H_2 defaultInstance) {
        super(defaultInstance);
    }
}

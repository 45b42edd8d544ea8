/*
 * Wraps one zzcv options value from a VehicleMapAdapter's target and gives it value semantics:
 * equality goes through Validator.areEqual on options, and the hash is taken over that same single
 * field.
 */
package app.util2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcv;

import app.agency.VehicleMapAdapter;
import checks.Validator;

import java.util.Arrays;

public final class BarcodeOptionsHolder {
    public final zzcv options;

    public BarcodeOptionsHolder(VehicleMapAdapter target) {
        // Throws ClassCastException when target holds something other than a zzcv.
        this.options = (zzcv) target.target;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BarcodeOptionsHolder)) {
            return false;
        } else {
            BarcodeOptionsHolder holder = (BarcodeOptionsHolder) other;
            return Validator.areEqual(this.options, holder.options);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.options});
    }
}

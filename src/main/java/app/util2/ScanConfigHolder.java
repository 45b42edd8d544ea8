/*
 * Value holder for a zzoq config and an Integer mode copied from a Dispatcher's primary and
 * secondary slots; equality and hashing depend only on those two fields.
 */
package app.util2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzoq;

import app.common.Dispatcher;
import checks.Validator;

import java.util.Arrays;

public final class ScanConfigHolder {
    public final zzoq config;
    public final Integer mode;

    public ScanConfigHolder(Dispatcher target) {
        this.config = (zzoq) target.primary;
        this.mode = (Integer) target.secondary;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ScanConfigHolder)) {
            return false;
        } else {
            ScanConfigHolder holder = (ScanConfigHolder) other;
            zzoq otherConfig = holder.config;
            return Validator.areEqual(this.config, otherConfig) && Validator.areEqual(this.mode, holder.mode) && Validator.areEqual((Object) null, (Object) null) && Validator.areEqual((Object) null, (Object) null);
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode counts each null slot as 0, so the two trailing nulls only multiply the
        // running hash by 31 twice.
        return Arrays.hashCode(new Object[]{this.config, this.mode, null, null});
    }
}

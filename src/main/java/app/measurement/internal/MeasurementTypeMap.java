/*
 * Maps the ordinals of the first four zzjh constants to the numbers 1 to 4, held in an array
 * indexed by ordinal.
 */
package app.measurement.internal;

import com.google.android.gms.measurement.internal.zzjh;

// Switch lookup table for zzjh ordinals.
public abstract class MeasurementTypeMap
{
    /**
     * Sized to the full constant count; any slot past index 3 stays 0.
     */
    public static final int[] $SwitchMap$com$google$android$gms$measurement$internal$zzjh = new int[zzjh.values().length];

    static {
        // Each store has its own try, so a NoSuchFieldError in one leaves the others set.
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzjh[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzjh[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzjh[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzjh[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

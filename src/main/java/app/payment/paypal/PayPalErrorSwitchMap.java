/*
 * Holds a table from PaypalError ordinals to switch case numbers, sized to the enum's value count:
 * slot 1 maps to 1, slot 0 to 2, and any other slot stays 0.
 */
package app.payment.paypal;

import co.zenbevo.android.lib.payment.paypal.impl.PaypalError;

public abstract class PayPalErrorSwitchMap {
    public static final int[] $SwitchMap$co$zenbevo$android$lib$payment$paypal$impl$PaypalError;

    static {
        int[] mapping = new int[PaypalError.values().length];
        // Catching NoSuchFieldError lets class setup finish even if a referenced constant is
        // absent at run time.
        try {
            PaypalError entry = PaypalError.Unknown;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PaypalError entry = PaypalError.Unknown;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$co$zenbevo$android$lib$payment$paypal$impl$PaypalError = mapping;
    }
}

/*
 * Wraps a Function0 as a Runnable so it can run wherever a Runnable is expected. run invokes the
 * action and discards its result.
 */
package app.payment.paypal;

import kotlin.jvm.functions.Function0;

import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity;

public final class PayPalInvocationRunnable implements Runnable {
    public final int kind;
    public final Function0<?> action;

    public PayPalInvocationRunnable(Function0<?> providerLambda, int i) {
        this.kind = i;
        this.action = providerLambda;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Function0<?> providerLambda = this.action;
        int i2 = PayPalPaymentActivity.NO_RESULT;
        // Kind 0 and every other kind take the same path, invoking the action once.
        switch (i) {
            case 0:
                providerLambda.invoke();
                return;
            default:
                providerLambda.invoke();
                return;
        }
    }
}

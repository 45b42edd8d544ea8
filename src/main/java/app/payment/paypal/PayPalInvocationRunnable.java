package app.payment.paypal;

import app.ticketinfo.ProviderLambda;

import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity;

/**
 * Runnable that invokes the captured action when run. Both kinds behave the same.
 */
public final class PayPalInvocationRunnable implements Runnable {
    public final int kind;
    public final ProviderLambda action;

    public PayPalInvocationRunnable(ProviderLambda providerLambda, int i) {
        this.kind = i;
        this.action = providerLambda;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ProviderLambda providerLambda = this.action;
        int i2 = PayPalPaymentActivity.NO_RESULT;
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

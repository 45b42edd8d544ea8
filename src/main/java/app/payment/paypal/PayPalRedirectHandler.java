/*
 * Maps a returned Uri to a result inside an RxJava chain. The path /cancelled throws
 * UserCancelled, and /authorized yields a "paymentId:PayerID" string. Any other path, a null path,
 * or a missing query parameter throws InternalError.
 */
package app.payment.paypal;

import text.Strings;

import android.net.Uri;

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentProviderError;

import io.reactivex.rxjava3.functions.Function;

public final class PayPalRedirectHandler implements Function {
    public final PayPalPaymentMethod handler;

    public PayPalRedirectHandler(PayPalPaymentMethod payPalPaymentMethod) {
        this.handler = payPalPaymentMethod;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) throws Throwable {
        Object str;
        Uri it = (Uri) obj;
        String path = it.getPath();
        if (path != null) {
            // The hashCode switch only narrows the choice; equals confirms the path, so a
            // colliding path still falls through to InternalError.
            switch (path.hashCode()) {
                case -169611774:
                    if (path.equals("/cancelled")) {
                        throw PaymentProviderError.UserCancelled.INSTANCE;
                    }
                    break;
                case -58079478:
                    if (path.equals("/authorized")) {
                        PayPalPaymentMethod payPalPaymentMethod = this.handler;
                        // This call only makes a null handler fail here with a
                        // NullPointerException.
                        payPalPaymentMethod.getClass();
                        String PayerID = it.getQueryParameter("PayerID");
                        if (PayerID != null) {
                            String payMent_ID = it.getQueryParameter("paymentId");
                            if (payMent_ID != null) {
                                // For example, paymentId=PAY-1 with PayerID=X9 gives "PAY-1:X9".
                                // If either parameter is absent, the code reaches the
                                // InternalError below.
                                str = Strings.INSTANCE.concat(payMent_ID, ":", PayerID);
                            } else {
                                str = null;
                            }
                            if (str != null) {
                                return str;
                            }
                        }
                        throw PaymentProviderError.InternalError.INSTANCE;
                    }
                    break;
            }
        }
        throw PaymentProviderError.InternalError.INSTANCE;
    }
}

package app.billing;

import travel.ticketless.app.activities.purchase.checkout.purchaseBar.CheckoutToggleEvent;

/**
 * The purchase coordinator as the purchase bars see it (PurchaseNavigation).
 */
public interface CheckoutListenerInterface {
    /** A purchase bar's button: sign in, back to the basket or pay. */
    void toggleCheckout(CheckoutToggleEvent event);

    /** The add-payment bar's button. */
    void onCheckoutRequested();
}

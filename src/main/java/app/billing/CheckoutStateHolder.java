/*
 * Wrapper that only carries a CheckoutEventHandler in its uiState field.
 */
package app.billing;

public final class CheckoutStateHolder {

    public final CheckoutEventHandler uiState;

    public CheckoutStateHolder(CheckoutEventHandler checkoutEventHandler) {
        this.uiState = checkoutEventHandler;
    }
}

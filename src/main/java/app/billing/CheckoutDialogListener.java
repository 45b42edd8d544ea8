package app.billing;

import app.listeners.BaseListener;

/**
 * Declares nothing beyond what BaseListener provides.
 */
public interface CheckoutDialogListener extends BaseListener {
}

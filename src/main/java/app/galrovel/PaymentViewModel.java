/*
 * Empty final view model; all behavior comes from BaseViewModel and StateContract.
 */
package app.galrovel;

import app.alerts.ui.BaseViewModel;

public final class PaymentViewModel extends BaseViewModel implements StateContract {
}

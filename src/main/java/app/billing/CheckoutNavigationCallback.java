/*
 * No-argument callback bound to a CheckoutFragment, with caseIndex choosing the action. Cases 0
 * and 2 close auth sessions on the fragment's dialog host through AuthSessions.close. Case 1 and
 * any other index call the fragment's observeCouponResult. Every path returns Unit.
 */
package app.billing;

import app.alerts.ui.AuthSessions;
import app.alerts.ui.DialogExtensions;

import travel.ticketless.app.activities.purchase.checkout.CheckoutFragment;

public final class CheckoutNavigationCallback implements kotlin.jvm.functions.Function0 {

    public final CheckoutFragment fragment;
    public final int caseIndex;

    public CheckoutNavigationCallback(CheckoutFragment checkoutFragment, int i) {
        this.caseIndex = i;
        this.fragment = checkoutFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CheckoutFragment fragment = this.fragment;
        // Indexes 0 and 2 behave the same, as do 1 and every index above 2; for example, 3 or 7
        // also observe the coupon result.
        switch (this.caseIndex) {
            case 0:
                CheckoutFragmentCompanion companion = CheckoutFragment.Companion;
                AuthSessions.close(DialogExtensions.requireDialogHost(fragment));
                return unit;
            case 1:
                CheckoutFragmentCompanion companion2 = CheckoutFragment.Companion;
                fragment.observeCouponResult();
                return unit;
            case 2:
                CheckoutFragmentCompanion companion3 = CheckoutFragment.Companion;
                AuthSessions.close(DialogExtensions.requireDialogHost(fragment));
                return unit;
            default:
                CheckoutFragmentCompanion companion4 = CheckoutFragment.Companion;
                fragment.observeCouponResult();
                return unit;
        }
    }
}

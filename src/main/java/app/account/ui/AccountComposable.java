/*
 * Draws the account screen as nested composable content, with caseIndex choosing the layer. The
 * default case binds the fragment's dialog host to ProviderHolders.localDialogHost around case 1.
 * Case 1 wraps case 0 in AppThemeLocals.AppTheme. Case 0 draws AccountViewKt.AccountView with the
 * fragment's account args and view model. Each case builds the next one over the same fragment, so
 * an instance with any index above 1 reaches all three layers.
 */
package app.account.ui;

import J0.q0_2;

import app.alerts.ui.DialogExtensions;
import app.compose.ui.ProviderHolders;
import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.main.account.AccountFragment;
import travel.ticketless.app.activities.main.account.composable.AccountViewKt;

public final class AccountComposable implements Ig.d_2 {

    public final AccountFragment fragment;
    public final int caseIndex;

    public AccountComposable(AccountFragment accountFragment, int i) {
        this.caseIndex = i;
        this.fragment = accountFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts its arguments to a composer and an int of flags. When flags & 3 equals 2
        // and D() holds, it calls Q() and draws nothing. For example, flags 6 gives 6 & 3 = 2,
        // while flags 1 always draws.
        switch (this.caseIndex) {
            case 0:
                J0.g_2 composer = (J0.g_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !((androidx.compose.runtime.d_2) composer).D()) {
                    Object obj3 = this.fragment.viewModel;
                    // The viewModel field is read through getValue() and cast to
                    // AccountViewModelBase, so whatever it yields must extend that type.
                    AccountViewKt.AccountView(this.fragment.accountArgs, (AccountViewModelBase) ((ug.f_2) obj3).getValue(), composer, 0);
                } else {
                    ((androidx.compose.runtime.d_2) composer).Q();
                }
                break;
            case 1:
                J0.g_2 composer2 = (J0.g_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((androidx.compose.runtime.d_2) composer2).D()) {
                    // Nulls fill AppTheme's first three parameters. A new case 0 instance for the
                    // same fragment becomes the themed content.
                    AppThemeLocals.AppTheme(null, null, null, R0.a_2.c(1115334162, composer2, new AccountComposable(this.fragment, 0)), composer2, 3072, 7);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer2).Q();
                }
                break;
            default:
                J0.g_2 composer3 = (J0.g_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !((androidx.compose.runtime.d_2) composer3).D()) {
                    q0_2 localDialogHost = ProviderHolders.localDialogHost;
                    AccountFragment fragment = this.fragment;
                    // A fresh dialog host is looked up from the fragment on each draw of this
                    // case. It is bound to localDialogHost for case 1 and everything case 1 draws.
                    androidx.compose.runtime.e_2.a(localDialogHost.a(DialogExtensions.requireDialogHost(fragment)), R0.a_2.c(277134396, composer3, new AccountComposable(fragment, 1)), composer3, 56);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer3).Q();
                }
                break;
        }
        return ug.q_2.a;
    }
}

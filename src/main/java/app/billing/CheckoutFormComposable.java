package app.billing;

import app.theme3.AppThemeLocals;
import app.util2.TicketUiKt;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.jvm.functions.Function1;

/**
 * Case 0 draws the quantity stepper from the holder's state. Any other value wraps case 0 in
 * AppTheme.
 */
public final class CheckoutFormComposable implements Ig.d_2 {

    public final CheckoutViewHolder stateHolder;
    public final BasketAdapter presenter;
    public final int caseIndex;

    public CheckoutFormComposable(CheckoutViewHolder checkoutViewHolder, BasketAdapter basketAdapter, int i) {
        this.caseIndex = i;
        this.stateHolder = checkoutViewHolder;
        this.presenter = basketAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                J0.g_2 composer = (J0.g_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !((androidx.compose.runtime.d_2) composer).D()) {
                    // Reading this snapshot state here makes a new binding value recompose this
                    // body.
                    ViewState iSKtViewState = (ViewState) ((ParcelableSnapshotMutableState) this.stateHolder.binding).getValue();
                    androidx.compose.runtime.d_2 o = (androidx.compose.runtime.d_2) composer;
                    o.W(-522536586);
                    // The callback is rebuilt only when presenter changes or nothing has been
                    // remembered yet. Otherwise recompositions reuse the stored instance.
                    boolean zI = o.i(this.presenter);
                    Object objM = o.M();
                    if (zI || objM == J0.f_2.a) {
                        objM = new TimeSelectionCallback(this.presenter, 2);
                        o.g0(objM);
                    }
                    o.q(false);
                    TicketUiKt.QuantityStepper(iSKtViewState, (Function1) objM, composer, 0);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer).Q();
                }
                break;
            default:
                J0.g_2 composer2 = (J0.g_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Same skip rule as case 0: the body is skipped only when the low bits equal 2 and
                // D() is true.
                if ((intValue2 & 3) != 2 || !((androidx.compose.runtime.d_2) composer2).D()) {
                    AppThemeLocals.AppTheme(null, null, null, R0.a_2.c(2122422313, composer2, new CheckoutFormComposable(this.stateHolder, this.presenter, 0)), composer2, 3072, 7);
                    break;
                } else {
                    ((androidx.compose.runtime.d_2) composer2).Q();
                }
                break;
        }
        return ug.q_2.a;
    }
}

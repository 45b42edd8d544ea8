/*
 * Draws the checkout quantity stepper as a Compose function chosen by caseIndex. The default case
 * wraps case 0 in AppThemeLocals.AppTheme. Case 0 reads the current ViewState from the holder's
 * snapshot state and passes it, with a callback, to TicketUiKtKt.QuantityStepper. Because the
 * state is read during composition, the stepper is drawn again when the holder's value changes.
 */
package app.billing;

import app.theme3.AppThemeLocals;
import app.util2.TicketUiKtKt;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.jvm.functions.Function1;

public final class CheckoutFormComposable implements kotlin.jvm.functions.Function2 {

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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Drawing is skipped only when flags & 3 equals 2 and the composer reports
                // skipping. For example, flags 6 skips while skipping, and flags 1 always draws.
                if ((intValue & 3) != 2 || !((androidx.compose.runtime.ComposerImpl) composer).getSkipping()) {
                    // getBinding() must hold a ParcelableSnapshotMutableState whose value is a
                    // ViewState; otherwise the casts throw.
                    ViewState iSKtViewState = (ViewState) ((ParcelableSnapshotMutableState) this.stateHolder.getBinding()).getValue();
                    androidx.compose.runtime.ComposerImpl o = (androidx.compose.runtime.ComposerImpl) composer;
                    o.startReplaceGroup(-522536586);
                    // The callback is cached in the composition. A new
                    // TimeSelectionCallback(presenter, 2) is made only on the first run or when
                    // presenter is a different instance, so recompositions reuse the same
                    // callback.
                    boolean zI = o.changedInstance(this.presenter);
                    Object objM = o.rememberedValue();
                    if (zI || objM == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        objM = new TimeSelectionCallback(this.presenter, 2);
                        o.updateRememberedValue(objM);
                    }
                    o.endReplaceGroup();
                    TicketUiKtKt.QuantityStepper(iSKtViewState, (Function1) objM, composer, 0);
                    break;
                } else {
                    ((androidx.compose.runtime.ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((androidx.compose.runtime.ComposerImpl) composer2).getSkipping()) {
                    // The themed content is a remembered lambda over a new case 0 instance holding
                    // the same holder and presenter.
                    AppThemeLocals.AppTheme(null, null, null, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2122422313, true, new CheckoutFormComposable(this.stateHolder, this.presenter, 0), composer2, 54), composer2, 3072, 7);
                    break;
                } else {
                    ((androidx.compose.runtime.ComposerImpl) composer2).skipToGroupEnd();
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Wraps one Function0 and a flags value and, depending on mode, passes them to one of five
 * composable targets when Compose invokes it. Modes 0, 4 and the default branch update the flags
 * themselves and return Unit.INSTANCE. Modes 1 to 3 pass the flags as stored together with the
 * caller's changed value, and return the target's own result.
 */
package app.compose.ui;

import app.alerts.ui.SmartcardOrderUi;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.stripe.android.paymentsheet.addresselement.EnterManuallyTextKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;

public final class MultiCaseLambda implements Function2 {
    public final Function0 content;
    public final int flags;
    /**
     * Values 0 to 4 select specific targets; any other value, such as 9 or -1, reaches
     * TripHistoryActionButton.
     */
    public final int mode;

    public MultiCaseLambda(int flags, int mode, Function0 content) {
        this.mode = mode;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int mode = this.mode;
        Composer composer = (Composer) composerObject;
        // The cast runs before the switch, so every mode needs an Integer here, even modes 0, 4
        // and the default, which never read it. A null is only unboxed, and fails, in modes 1 to
        // 3.
        Integer changed = (Integer) changedObject;
        switch(mode) {
            case 0: {
                // Setting bit 0 first turns stored flags of 4 into 5 before updateChangedFlags.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SmartcardOrderUi.OrderSmartcardSection(this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedValue = changed;
                // Here flags is forwarded unchanged beside the caller's changed value, and the
                // target's return value becomes the result of invoke.
                return EnterManuallyTextKt.b(this.content, this.flags,
                    composer, changedValue);
            }
            case 2: {
                int changedValue = changed;
                return PaymentMethodVerticalLayoutUIKt.e(this.content, this.flags,
                    composer, changedValue);
            }
            case 3: {
                int changedValue = changed;
                return PaymentMethodVerticalLayoutUIKt.i(this.content, this.flags, composer,
                    changedValue);
            }
            case 4: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TripHistoryComposablesKt.TripHistoryClickableRow(this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TripHistoryComposablesKt.TripHistoryActionButton(this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}

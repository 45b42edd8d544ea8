/*
 * Composable body implementing d_2's two-argument invoke, which takes a composer and a change
 * value. It forwards the stored flag, content and two ints to one of three composables chosen by
 * kind. Kind 0 shows a stop-monitoring card and returns Unit. Kind 1 calls ThemeKt.b with nested
 * d_2 content, and any other kind calls USBankAccountFormKt.a with a PhoneNumberController.
 * content must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.payments.compose;

import Ig.d_2;

import J0.g_2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import currentPickerDate.ComposeFlags;

import app.alerts.ui.StopMonitoringNotice;

import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.uicore.elements.PhoneNumberController;

public final class ThemedComposableLambda implements d_2 {
    public ThemedComposableLambda(boolean useDarkColors, Object content, int arg1, int arg2, int kind) {
        this.kind = kind;
        this.useDarkColors = useDarkColors;
        this.content = content;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // Selects which composable is invoked.
    public final int kind;
    public final boolean useDarkColors;
    public final Object content;
    public final int arg1;
    public final int arg2;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        return switch (kind) {
            default -> {
                g_2 composer = (g_2) composerObj;
                int changed = (Integer) changedObj;
                PhoneNumberController phoneNumberController = (PhoneNumberController) this.content;
                yield USBankAccountFormKt.a(this.useDarkColors, phoneNumberController, this.arg1, this.arg2, composer, changed);
            }
            case 0 -> {
                g_2 composer = (g_2) composerObj;
                ((Integer) changedObj).intValue();
                // This branch only unboxes the passed change value and derives its own flags from
                // arg1 with the lowest bit forced on, so an arg1 of 4 becomes 5 before
                // ComposeFlags.update.
                int changedFlags = ComposeFlags.update(this.arg1 | 1);
                Function0 composeLambdaFirst = (Function0) this.content;
                boolean darkMode = this.useDarkColors;
                StopMonitoringNotice.StopMonitoringCard(darkMode, composeLambdaFirst, changedFlags, composer, this.arg2);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                g_2 composer = (g_2) composerObj;
                int changed = (Integer) changedObj;
                d_2 composable2 = (d_2) this.content;
                yield ThemeKt.b(this.useDarkColors, composable2, this.arg1, this.arg2, composer, changed);
            }
        };
    }
}

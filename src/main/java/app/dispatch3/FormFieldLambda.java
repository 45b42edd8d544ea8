/*
 * Captures the arguments for one of two form composables and replays them when invoked with a
 * Composer and an Integer. The chosen constructor fixes kind at 0 or 1 and decides what the shared
 * first and second fields hold. Kind 0 sets bit 0 of changed before the flag update and returns
 * Unit.INSTANCE; any other kind forwards changed untouched together with the incoming int and
 * returns the callee's result.
 */
package app.dispatch3;

import androidx.compose.runtime.Composer;
import currentPickerDate.RecomposeUtils;

import androidx.compose.ui.Modifier;

import app.util2.ComposeComponents;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.ui.core.elements.SaveForFutureUseElement;

import kotlin.jvm.functions.Function1;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormFieldLambda implements Function2 {
    // Selects which composable this lambda invokes.
    public final int kind;
    public final Object first;
    public final Object second;
    public final String label;
    public final boolean checked;
    public final boolean enabled;
    /**
     * This holds a Function1 for kind 0 and a Function0 for kind 1. invoke casts it
     * according to kind, so that pairing must hold.
     */
    public final Function callback;
    public final int changed;

    /**
     * Builds kind 0: first holds the Modifier, second the painter and callback a Function1.
     */
    public FormFieldLambda(Modifier modifier, androidx.compose.ui.graphics.painter.a_2 painter, String str, boolean z, boolean z2, Function1 function1, int i) {
        this.kind = 0;
        this.first = modifier;
        this.second = painter;
        this.label = str;
        this.checked = z;
        this.enabled = z2;
        this.callback = function1;
        this.changed = i;
    }

    /**
     * Builds kind 1: first holds a String and second the SaveForFutureUseElement, and here the
     * booleans come first in the argument list.
     */
    public FormFieldLambda(boolean z, boolean z2, String str, String str2, SaveForFutureUseElement saveForFutureUseElement, Function0 composeNodeFactory, int i) {
        this.kind = 1;
        this.checked = z;
        this.enabled = z2;
        this.label = str;
        this.first = str2;
        this.second = saveForFutureUseElement;
        this.callback = composeNodeFactory;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // A stored changed of 2 becomes 3 here, so updateChangedFlags always receives a
                // value with bit 0 set.
                int $changed = RecomposeUtils.updateChangedFlags(this.changed | 1);
                String label = this.label;
                boolean checked = this.checked;
                boolean enabled = this.enabled;
                Function1 onCheckedChange = (Function1) this.callback;
                ComposeComponents.IconToggleRow((Modifier) this.first, (androidx.compose.ui.graphics.painter.a_2) this.second, label, checked, enabled, onCheckedChange, composer, $changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // The incoming int is kept in this branch and passed last, after the Composer.
                int it = ((Integer) obj2).intValue();
                Function0 onLinkSignUpStateUpdated = (Function0) this.callback;
                int modifier = this.changed;
                // changed goes in just before the Composer, and the booleans and label come from
                // the same fields kind 0 uses.
                return USBankAccountFormKt.j(this.checked, this.enabled, this.label, (String) this.first, (SaveForFutureUseElement) this.second, onLinkSignUpStateUpdated, modifier, composer2, it);
        }
    }
}

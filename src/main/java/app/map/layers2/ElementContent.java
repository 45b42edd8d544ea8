/*
 * Stores the arguments of one of three composable calls and replays that call when invoked with a
 * Composer and an int, returning whatever the call returns.
 */
package app.map.layers2;

import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Function;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import app.util2.LayerControls;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;
import com.stripe.android.uicore.elements.CheckboxElementUIKt;
import currentPickerDate.ComposeFlags;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One class covers three composables, chosen by the constructor. The shared fields change type
 * with kind: model is a Modifier, PrimaryButtonProcessingState or Modifier; painter is a Painter,
 * Function0 or String; callback is a Function1, Function0 or Function1.
 */
public final class ElementContent implements Function2 {
    /**
     * The chosen constructor sets this to 0 for LayerToggle, 1 for PrimaryButtonNewKt.e or 2 for
     * CheckboxElementUIKt.b. In invoke, any value other than 0 or 1 falls to the checkbox branch.
     */
    public final int kind;
    public final Function callback;
    public final boolean enabled;
    public final boolean loading;
    public final Object model;
    public final String text;
    public final Object painter;
    public final int changedFlags;
    public final int flags;

    /**
     * For kind 0 the Painter goes into painter and the Function1 into callback, and invoke casts
     * them back to those types.
     */
    public ElementContent(Modifier function1, Painter str, String str2, boolean z, boolean z2, Function1 function12, int i, int i2) {
        this.kind = 0;
        this.model = function1;
        this.painter = str;
        this.text = str2;
        this.enabled = z;
        this.loading = z2;
        this.callback = function12;
        this.changedFlags = i;
        this.flags = i2;
    }

    /**
     * For kind 1 the first Function0 is kept in painter and the second in callback, so swapping
     * them here would swap them in the replayed call.
     */
    public ElementContent(String str, boolean z, boolean z2, PrimaryButtonProcessingState stateFlow, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = 1;
        this.text = str;
        this.enabled = z;
        this.loading = z2;
        this.model = stateFlow;
        this.painter = function0;
        this.callback = function02;
        this.changedFlags = i;
        this.flags = i2;
    }

    /**
     * For kind 2 the first String goes to text and the second String is kept in painter.
     */
    public ElementContent(Modifier modifier, String str, boolean z, String str2, boolean z2, Function1 function1, int i, int i2) {
        this.kind = 2;
        this.model = modifier;
        this.text = str;
        this.enabled = z;
        this.painter = str2;
        this.loading = z2;
        this.callback = function1;
        this.changedFlags = i;
        this.flags = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // Only kind 0 adjusts the flags itself. It ORs the stored changed flags with 1,
                // passes them through updateChangedFlags and ignores the int argument. Kinds 1 and
                // 2 hand the raw stored flags and the int argument on to the callee instead.
                int updatedFlags = ComposeFlags.updateChangedFlags(this.changedFlags | 1);
                LayerControls.LayerToggle((Modifier) this.model, (Painter) this.painter, this.text, this.enabled, this.loading, (Function1) this.callback, (Composer) obj, updatedFlags, this.flags);
                return Unit.INSTANCE;
            case 1:
                return PrimaryButtonNewKt.e(this.text, this.enabled, this.loading, (PrimaryButtonProcessingState) this.model, (Function0) this.painter, (Function0) this.callback, this.changedFlags, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return CheckboxElementUIKt.b((Modifier) this.model, this.text, this.enabled, (String) this.painter, this.loading, (Function1) this.callback, this.changedFlags, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

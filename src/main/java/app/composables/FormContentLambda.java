/*
 * Stores the arguments of one of two composable calls and replays that call when Compose invokes
 * it with a Composer and a changed value. The constructor used fixes kind, and invoke dispatches
 * on it. Kind 0 holds a Modifier for DividerComposable.Divider, and kind 1 holds a
 * FormHeaderInformation for VerticalModeFormUIKt.c.
 */
package app.composables;

import kotlin.jvm.functions.Function2;
import app.alerts.ui.DividerComposable;
import androidx.compose.ui.Modifier;
import com.stripe.android.lpmfoundations.FormHeaderInformation;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

/**
 * Composable lambda that calls one of two composables with its captured arguments.
 */
public final class FormContentLambda implements Function2 {
    /**
     * Typed by kind: a Modifier for kind 0 and a FormHeaderInformation for kind 1, which invoke
     * casts accordingly.
     */
    public final Object content;
    public final boolean enabled;
    public final int changedFlags;
    public final int kind;

    public FormContentLambda(Modifier modifier, boolean enabled, int changedFlags) {
        this.kind = 0;
        this.content = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    public FormContentLambda(boolean enabled, FormHeaderInformation formHeaderInformation, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = formHeaderInformation;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        if (this.kind == 0) {
            ((Number) changedArg).getClass();
            // The incoming changed value is only cast and then dropped. Instead, the captured
            // flags are used, with the lowest bit set to force recomposition and adjusted by
            // updateChangedFlags.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            DividerComposable.Divider((Modifier) this.content, this.enabled, (Composer) composerArg, updatedFlags);
        } else {
            int changed = ((Number) changedArg).intValue();
            // Here both the captured flags and the incoming changed value go to the callee, and
            // its result is returned in place of Unit.
            return VerticalModeFormUIKt.c(this.enabled, (FormHeaderInformation) this.content, this.changedFlags, (Composer) composerArg, changed);
        }
        return Unit.INSTANCE;
    }
}

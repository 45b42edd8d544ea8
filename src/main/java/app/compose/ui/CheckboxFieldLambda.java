/*
 * Holds the arguments of one composable call and replays it when Compose invokes this object with
 * a Composer and a changed value. The constructor used fixes MODE. The overload taking Function1
 * and Function2 values sets 1 and leads to CheckboxFieldUIKt.e. The painter overload sets 0 and
 * leads to IconTextButton.IconTextButtonContent. Both targets share painterArg, valueArg and
 * callbackArg, so invoke casts each one back to the type its constructor stored.
 */
package app.compose.ui;

import app.alerts.ui.IconTextButton;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import base.FunctionType;
import kotlin.Unit;
import com.stripe.android.uicore.elements.CheckboxFieldUIKt;

public final class CheckboxFieldLambda implements Function2 {
    public final int MODE;
    public final Object valueArg;
    public final Modifier modifier;
    public final boolean checkedArg;
    public final boolean enabledArg;
    /**
     * Both constructors cast their callback to FunctionType, so a callback that does not implement
     * it throws ClassCastException at construction.
     */
    public final FunctionType callbackArg;
    public final Object painterArg;
    public final String labelArg;
    public final int flagsArg;
    public final int changedArg;

    public CheckboxFieldLambda(Modifier modifier, boolean checked, boolean enabled, String label,
            Function1 painter, Function2 value, Function2 callback, int flags, int changed) {
        // MODE 1 takes the default branch of invoke, where painterArg holds a Function1 and
        // valueArg and callbackArg hold Function2 values.
        this.MODE = 1;
        this.modifier = modifier;
        this.checkedArg = checked;
        this.enabledArg = enabled;
        this.labelArg = label;
        this.painterArg = painter;
        this.valueArg = value;
        this.callbackArg = (FunctionType) callback;
        this.flagsArg = flags;
        this.changedArg = changed;
    }

    /**
     * MODE 0: painterArg holds a painter, valueArg a String and callbackArg a Function0.
     */
    public CheckboxFieldLambda(Modifier modifierArg, androidx.compose.ui.graphics.painter.a_2 painter, String label,
            String value, boolean checked, boolean enabled, Function0 callback,
            int flags, int changed) {
        this.MODE = 0;
        this.modifier = modifierArg;
        this.painterArg = painter;
        this.labelArg = label;
        this.valueArg = value;
        this.checkedArg = checked;
        this.enabledArg = enabled;
        this.callbackArg = (FunctionType) callback;
        this.flagsArg = flags;
        this.changedArg = changed;
    }

    /**
     * Each branch passes the fields back in the order its constructor received them, then adds the
     * Composer and the flag values.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch(this.MODE) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Number) changedObject).intValue();
                // Bit 0 is set before updateChangedFlags, so stored flags of 6 arrive as 7, while
                // changedArg is passed through unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsArg | 1);
                Function0 callback = (Function0) this.callbackArg;
                int changedFlags = this.changedArg;

                IconTextButton.IconTextButtonContent(
                    this.modifier, (androidx.compose.ui.graphics.painter.a_2) this.painterArg,
                    this.labelArg, (String) this.valueArg,
                    this.checkedArg, this.enabledArg,
                    callback, composer, updatedFlags, changedFlags
                );

                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerObject;
                // This branch forwards the caller's changed value as the last argument and returns
                // whatever CheckboxFieldUIKt.e returns, not Unit.INSTANCE.
                int changed = (Integer) changedObject;
                int flags = this.flagsArg;
                int changedFlags = this.changedArg;
                return CheckboxFieldUIKt.e(this.modifier, this.checkedArg, this.enabledArg,
                    this.labelArg, (Function1) this.painterArg, (Function2) this.valueArg,
                    (Function2) this.callbackArg, flags, changedFlags,
                    composer, changed);
            }
        }

    }
}

/*
 * Stores the arguments for one of three composable calls and replays the chosen one when Compose
 * invokes it with a Composer and a changed value. Each constructor fixes mode: the List overload
 * sets 2, the OTPElement overload sets 1 and the painter overload sets 0. Each spreads its
 * parameters over the same shared, loosely typed fields. invoke casts each field back to the type
 * its constructor stored and passes them on in that constructor's parameter order. Mode 0 calls
 * TextFieldComponents.TextFieldWithSupportingText, mode 1 calls OTPElementUIKt.f and mode 2 calls
 * TravelTokenListViewKt.TravelTokenListView.
 */
package app.compose.ui;

import app.alerts.ui.TextFieldComponents;
import androidx.compose.ui.Modifier;
import typography.AppTypography;
import focus.FocusRequester;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Unit;
import com.stripe.android.uicore.elements.OTPElement;
import com.stripe.android.uicore.elements.OTPElementColors;
import com.stripe.android.uicore.elements.OTPElementUIKt;
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenListViewKt;

public final class ModeSwitchLambda implements Function2 {
    /**
     * Only 0, 1 and 2 are ever set, so the default branch of invoke runs only for the List
     * constructor.
     */
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean enabledArg;
    public final Object fourthArg;
    public final int flagsArg;
    public final boolean isErrorArg;
    public final Object fifthArg;
    /**
     * Holds a Function1 in modes 0 and 2 but an OTPElementColors in mode 1.
     */
    public final Object callbackArg;
    /**
     * Holds a Modifier only in modes 0 and 1; in mode 2 it holds a Function0.
     */
    public final Object modifierArg;
    public final int changedArg;

    /**
     * In mode 2, secondArg takes the M value, thirdArg, modifierArg and fourthArg take the three
     * Function0 parameters, and fifthArg and callbackArg take the two Function1 parameters.
     */
    public ModeSwitchLambda(List list, boolean enabled, boolean isError, androidx.compose.material.M second, Function1 callback, Function0 third, Function1 fifth, Function0 modifier, Function0 fourth, int flags, int changed) {
        this.mode = 2;
        this.firstArg = list;
        this.enabledArg = enabled;
        this.isErrorArg = isError;
        this.secondArg = second;
        this.callbackArg = callback;
        this.thirdArg = third;
        this.fifthArg = fifth;
        this.modifierArg = modifier;
        this.fourthArg = fourth;
        this.flagsArg = flags;
        this.changedArg = changed;
    }

    /**
     * Mode 1 puts the FocusRequester in fourthArg and the trailing String parameter in secondArg,
     * which invoke passes as the label.
     */
    public ModeSwitchLambda(String firstArg, boolean isEnabled, AppTypography appTypography, OTPElement fifthArg, int flagsArg, FocusRequester focusRequester, Modifier modifier, boolean isError, OTPElementColors otpElementColors, String fourthArg, int changedArg) {
        this.mode = 1;
        this.firstArg = firstArg;
        this.enabledArg = isEnabled;
        this.thirdArg = appTypography;
        this.fifthArg = fifthArg;
        this.flagsArg = flagsArg;
        this.fourthArg = focusRequester;
        this.modifierArg = modifier;
        this.isErrorArg = isError;
        this.callbackArg = otpElementColors;
        this.secondArg = fourthArg;
        this.changedArg = changedArg;
    }

    /**
     * Mode 0 stores the painter in fourthArg and the hint in fifthArg.
     */
    public ModeSwitchLambda(String firstArg, Modifier modifierArg, String secondArg, String thirdArg, boolean isEnabled, androidx.compose.ui.graphics.painter.a_2 painter, int flagsArg, boolean isError, String hint, Function1 function, int changedArg) {
        this.mode = 0;
        this.firstArg = firstArg;
        this.modifierArg = modifierArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.enabledArg = isEnabled;
        this.fourthArg = painter;
        this.flagsArg = flagsArg;
        this.isErrorArg = isError;
        this.fifthArg = hint;
        this.callbackArg = function;
        this.changedArg = changedArg;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch(this.mode) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Number) changedObject).intValue();
                // Mode 0 sets bit 0 of changedArg before updateChangedFlags, so 2 becomes 3, and
                // sends flagsArg as a plain argument. The caller's changed value is unboxed and
                // dropped.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedArg | 1);
                String hint = (String) this.fifthArg;
                Function1 callback = (Function1) this.callbackArg;
                TextFieldComponents.TextFieldWithSupportingText(
                    (String) this.firstArg, (Modifier) this.modifierArg,
                    (String) this.secondArg, (String) this.thirdArg,
                    this.enabledArg, (androidx.compose.ui.graphics.painter.a_2) this.fourthArg,
                    this.flagsArg, this.isErrorArg, hint,
                    callback, composer, updatedFlags);

                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                // Mode 1 forwards the caller's changed value as given and returns whatever
                // OTPElementUIKt.f returns. The cast throws if changedObject is not an Integer.
                int changed = (Integer) changedObject;
                String label = (String) this.secondArg;
                int changedFlags = this.changedArg;
                return OTPElementUIKt.f((String) this.firstArg,
                    this.enabledArg, (AppTypography) this.thirdArg,
                    (OTPElement) this.fifthArg, this.flagsArg,
                    (FocusRequester) this.fourthArg, (Modifier) this.modifierArg, this.isErrorArg,
                    (OTPElementColors) this.callbackArg, label,
                    changedFlags, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Number) changedObject).intValue();
                // Mode 2 swaps the roles used in mode 0: flagsArg gets bit 0 set and goes through
                // updateChangedFlags, while changedArg is passed unchanged as the last argument.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsArg | 1);
                Function0 fourth = (Function0) this.fourthArg;
                int changedFlags = this.changedArg;
                TravelTokenListViewKt.TravelTokenListView(
                    (List) this.firstArg, this.enabledArg, this.isErrorArg,
                    (androidx.compose.material.M) this.secondArg, (Function1) this.callbackArg,
                    (Function0) this.thirdArg, (Function1) this.fifthArg, (Function0) this.modifierArg,
                    fourth, composer, updatedFlags, changedFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Holds the arguments of one of five composable calls, fixed by the constructor that ran, and
 * replays that call when Compose invokes it with a composer and an int. Kind 0 calls
 * SheetKt.Sheet; kinds 1 to 4 call the Stripe link button, sign-up screen, payment sheet screen
 * and BsbElement functions, forwarding changed, defaults and the incoming int unchanged and
 * returning their results. The slots are shared across kinds, so what target, first and second
 * hold depends on the constructor.
 */
package app.ui.compose;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.alerts.ui.SheetKt;

import androidx.compose.foundation.t_2;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.ui.core.elements.BsbElement;
import com.stripe.android.ui.core.elements.BsbElementUIKt;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.TextFieldController;

import kotlin.Unit;

public final class SheetLambda implements Function2 {
    public final int kind;
    /**
     * A Modifier for kinds 0, 1 and 4, a TextFieldController for kind 2, a BaseSheetViewModel for
     * kind 3.
     */
    public final Object target;
    public final boolean enabled;
    /**
     * A Function0 for kinds 0 and 1, a SignUpScreenState for kind 2, the payment sheet state for
     * kind 3, a BsbElement for kind 4.
     */
    public final Object first;
    /**
     * A ComposableLambdaImpl for kind 0, the button text for kind 1, the e_2 focus value for kind
     * 2, the content for kind 3, an IdentifierSpec for kind 4.
     */
    public final Object second;
    public final int changed;
    /**
     * Never adjusted here: every kind passes it straight through.
     */
    public final int defaults;

    /**
     * The constructors are not in kind order; this one sets kind 1, storing the text in second and
     * the modifier in target.
     */
    public SheetLambda(String text, boolean enabled, Function0 composeNodeFactory, Modifier modifier, int changed, int defaults) {
        this.kind = 1;
        this.second = text;
        this.enabled = enabled;
        this.first = composeNodeFactory;
        this.target = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 4 has no case of its own; invoke reaches it through the default branch.
     */
    public SheetLambda(boolean enabled, BsbElement bsbElement, IdentifierSpec identifierSpec, Modifier modifier, int changed, int defaults) {
        this.kind = 4;
        this.enabled = enabled;
        this.first = bsbElement;
        this.second = identifierSpec;
        this.target = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public SheetLambda(Modifier modifier, boolean enabled, Function0 composeNodeFactory, androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda, int changed, int defaults) {
        this.kind = 0;
        this.target = modifier;
        this.enabled = enabled;
        this.first = composeNodeFactory;
        this.second = composableLambda;
        this.changed = changed;
        this.defaults = defaults;
    }

    public SheetLambda(boolean enabled, TextFieldController textFieldController, SignUpScreenState signUpScreenState, androidx.compose.ui.focus.e_2 focusRequester, int changed, int defaults) {
        this.kind = 2;
        this.enabled = enabled;
        this.target = textFieldController;
        this.first = signUpScreenState;
        this.second = focusRequester;
        this.changed = changed;
        this.defaults = defaults;
    }

    public SheetLambda(BaseSheetViewModel baseSheetViewModel, t_2 paymentSheetState, boolean enabled, Function2 content, int changed, int defaults) {
        this.kind = 3;
        this.target = baseSheetViewModel;
        this.first = paymentSheetState;
        this.enabled = enabled;
        this.second = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer sheetComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                // Only kind 0 drops the incoming flags and sets the low changed bit; for example,
                // 2 becomes 3. Only kind 0 returns Unit.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.second;
                int defaults = this.defaults;
                SheetKt.Sheet((Modifier) this.target, this.enabled, (Function0) this.first, composableLambda, sheetComposer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                // Kinds 1 to 4 read the incoming int as a flag word and pass changed raw, so a
                // changed of 2 stays 2, unlike kind 0.
                int intValue = ((Integer) flagsObj).intValue();
                Modifier modifier = (Modifier) this.target;
                // The text comes out of second and the callback out of first, restoring the
                // button's argument order.
                return LinkButtonKt.g((String) this.second, this.enabled, (Function0) this.first, modifier, this.changed, this.defaults, composer, intValue);
            case 2:
                androidx.compose.runtime.Composer signUpComposer = (androidx.compose.runtime.Composer) composerObj;
                int signUpFlags = ((Integer) flagsObj).intValue();
                // The slots map back in constructor order: controller, state, then focus value.
                return SignUpScreenKt.a(this.enabled, (TextFieldController) this.target, (SignUpScreenState) this.first, (androidx.compose.ui.focus.e_2) this.second, this.changed, this.defaults, signUpComposer, signUpFlags);
            case 3:
                androidx.compose.runtime.Composer paymentComposer = (androidx.compose.runtime.Composer) composerObj;
                int paymentFlags = ((Integer) flagsObj).intValue();
                // The content lambda in second is forwarded as a Function2 alongside the state
                // from first.
                return PaymentSheetScreenKt.m((BaseSheetViewModel) this.target, (t_2) this.first, this.enabled, (Function2) this.second, this.changed, this.defaults, paymentComposer, paymentFlags);
            default:
                androidx.compose.runtime.Composer bsbComposer = (androidx.compose.runtime.Composer) composerObj;
                int bsbFlags = ((Integer) flagsObj).intValue();
                // The modifier stored in target is passed after the element and the identifier.
                return BsbElementUIKt.a(this.enabled, (BsbElement) this.first, (IdentifierSpec) this.second, (Modifier) this.target, this.changed, this.defaults, bsbComposer, bsbFlags);
        }
    }
}

/*
 * Stores the arguments of one of nine composable calls in three generic object slots and two ints,
 * then replays the chosen call when invoked. Each constructor fixes the kind and decides which
 * argument lands in subject, argument or target. invoke casts those slots back to the types its
 * branch expects, so a slot holding the wrong type fails only at replay. Kinds 0 and 1 rebuild a
 * changed mask themselves, while kinds 2 and up forward both ints plus the Integer given as the
 * second invoke argument.
 */
package app.compose.ui;

import app.alerts.ui.NoticeBanner;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.functional.AlignmentStrategy;
import androidx.compose.ui.Modifier;

import app.util2.IconTextButton;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.ErrorTextStyle;
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewState;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingUiState;
import com.stripe.android.paymentsheet.ui.EditPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.EditPaymentMethodViewState;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;

import kotlin.Unit;

import errors.ErrorInfo;

import imaging.TintFilter;

import kotlin.jvm.functions.Function1;

/**
 * Recomposition callback shared by several composables; {@code kind} selects
 * which one is called again with the captured arguments.
 */
public final class MultiScreenCall implements Function2 {
    public final int kind;
    public final int number;
    public final Object subject;
    public final Object argument;
    public final Object target;
    public final int flags;

    /**
     * Builds kind 8, which the default branch serves. The leading int becomes number and is passed
     * first, the filter goes to subject, and the alignment goes to argument.
     */
    public MultiScreenCall(int i, TintFilter tintFilter, AlignmentStrategy alignmentStrategy, Modifier modifier, int i2) {
        this.kind = 8;
        this.number = i;
        this.subject = tintFilter;
        this.argument = alignmentStrategy;
        this.target = modifier;
        this.flags = i2;
    }

    /**
     * Builds kind 1. The first string goes to target and the second to subject, and invoke passes
     * target before subject, so the original order is kept. Here flags, not number, is the mask
     * that gets adjusted.
     */
    public MultiScreenCall(int i, String str, String str2, Function0 composeNodeFactory, int i2) {
        this.kind = 1;
        this.number = i;
        this.target = str;
        this.subject = str2;
        this.argument = composeNodeFactory;
        this.flags = i2;
    }

    /**
     * Builds kind 0. The first int is the changed mask, adjusted on replay, and the second is
     * forwarded unchanged.
     */
    public MultiScreenCall(Modifier modifier, ErrorInfo errorInfo, Function0 composeNodeFactory, int i, int i2) {
        this.kind = 0;
        this.target = modifier;
        this.subject = errorInfo;
        this.argument = composeNodeFactory;
        this.number = i;
        this.flags = i2;
    }

    /**
     * The kind comes from the last argument and is not checked. Values 0 to 7 select their own
     * branch, and anything else falls to the default payment method icon call, which casts subject
     * to TintFilter.
     */
    public MultiScreenCall(Object obj, Object obj2, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.subject = obj;
        this.argument = obj2;
        this.target = modifier;
        this.number = i;
        this.flags = i2;
    }

    /**
     * Builds kind 2 for the error text call, with the text in subject and the style in argument.
     */
    public MultiScreenCall(String str, Modifier modifier, ErrorTextStyle style, int i, int i2) {
        this.kind = 2;
        this.subject = str;
        this.target = modifier;
        this.argument = style;
        this.number = i;
        this.flags = i2;
    }

    @Override
    public Object invoke(Object receiver, Object any) {
        // Kinds 0 and 1 set bit 0 on their mask and return Unit. Kinds 2 and up pass number
        // and flags unchanged and return the callee's result.
        switch (this.kind) {
            case 0: {
                // Unlike the other branches, this one expects a ComposeContext receiver and uses
                // ChangedFlags rather than RecomposeScopeImplKt to update the mask.
                ComposeContext composer = (ComposeContext) receiver;
                int changed = ChangedFlags.updateChangedFlags(this.number | 1);
                NoticeBanner.show((Modifier) this.target, (ErrorInfo) this.subject, (Function0) this.argument, composer, changed, this.flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) receiver;
                // With flags 4, the callee gets updateChangedFlags(5), while number is passed as
                // an ordinary first argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                IconTextButton.render(this.number, (String) this.target, (String) this.subject, (Function0) this.argument, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) receiver;
                // From here on the second invoke argument must be an Integer; null fails on
                // unboxing and any other type fails the cast.
                int intValue = (Integer) any;
                return ErrorTextKt.a((String) this.subject, (Modifier) this.target, (ErrorTextStyle) this.argument, this.number, this.flags, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                return USBankAccountFormKt.h((FormArguments) this.subject, (USBankAccountFormArguments) this.argument, (Modifier) this.target, this.number, this.flags, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                return BacsMandateConfirmationFormKt.h((String) this.subject, (String) this.argument, (Modifier) this.target, this.number, this.flags, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                return BacsMandateConfirmationFormKt.c((BacsMandateConfirmationViewState) this.subject, (Function1) this.argument, (Modifier) this.target, this.number, this.flags, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                return PollingScreenKt.g((PollingUiState) this.subject, (Function0) this.argument, (Modifier) this.target, this.number, this.flags, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                return EditPaymentMethodKt.c((EditPaymentMethodViewState) this.subject, (Function1) this.argument, (Modifier) this.target, this.number, this.flags, composer, intValue);
            }
            default: {
                Composer composer = (Composer) receiver;
                int intValue = (Integer) any;
                Modifier modifier = (Modifier) this.target;
                // Reached by kind 8 and by any kind outside 0 to 7 given to the generic
                // constructor.
                return PaymentMethodIconKt.a(this.number, (TintFilter) this.subject, (AlignmentStrategy) this.argument, modifier, this.flags, composer, intValue);
            }
        }
    }
}

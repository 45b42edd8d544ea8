/*
 * Captures one composable call and replays it when Compose invokes this Function2 with a Composer
 * and a changed value, with kind choosing the target. Three untyped slots plus enabled and
 * changedFlags carry the arguments, and the constructors differ only in which parameter lands in
 * which slot. Kinds 0, 1 and any value outside 0 to 9 ignore the incoming changed value, force the
 * captured flags and return Unit. Kinds 2 to 9 pass the captured flags and the incoming value to
 * the target and return its result. Kinds 5 to 9 share one shape: an element or controller in
 * firstValue, a Set in secondValue and an IdentifierSpec in thirdValue.
 */
package app.composables;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.alerts.ui.DividerComposable;
import widgets.TextFieldComposable;
import androidx.compose.ui.Modifier;
import co.zenbevo.android.lib.trips.models.PassengerTripModel;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;
import com.stripe.android.ui.core.FormUIKt;
import com.stripe.android.ui.core.elements.CardDetailsController;
import com.stripe.android.ui.core.elements.CardDetailsElementUIKt;
import com.stripe.android.ui.core.elements.CardDetailsSectionController;
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.AddressElementUIKt;
import com.stripe.android.uicore.elements.FormElement;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.RowController;
import com.stripe.android.uicore.elements.RowElementUIKt;
import com.stripe.android.uicore.elements.SameAsShippingElement;
import com.stripe.android.uicore.elements.SectionFieldErrorController;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.Set;
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;
import travel.ticketless.app.ui.googleMap.GoogleMapContract$RouteManager$Route;
import kotlin.Unit;

/**
 * Composable lambda that calls one of several composables with its captured arguments;
 * the kind selects which one.
 */
public final class StripeElementLambda implements Function2 {
    /**
     * These slots are untyped, and their type depends on kind. For example, kind 1 keeps the text
     * here, kind 3 the button label and kind 4 the first of its three strings.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    /**
     * Passed to every target as its boolean argument, in whichever position that target takes it.
     */
    public final boolean enabled;
    public final int changedFlags;
    public final int kind;

    /**
     * General constructor: the slots are filled in parameter order, with enabled taken between the
     * second and third values.
     */
    public StripeElementLambda(Object firstValue, Object secondValue, boolean enabled, Object thirdValue, int changedFlags, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.enabled = enabled;
        this.thirdValue = thirdValue;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1: the text goes in firstValue and the modifier in secondValue. This is the reverse of
     * TextFieldComposable.Field's order, which invoke restores.
     */
    public StripeElementLambda(int changedFlags, Function0 composeNodeFactory, Modifier modifier, String text, boolean enabled) {
        this.kind = 1;
        this.secondValue = modifier;
        this.firstValue = text;
        this.enabled = enabled;
        this.thirdValue = composeNodeFactory;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes a SectionFieldErrorController for firstValue. That is the slot that kinds 2 and 5 to 9
     * cast to their element or controller type.
     */
    public StripeElementLambda(boolean enabled, SectionFieldErrorController sectionFieldErrorController, Object secondValue, Object thirdValue, int changedFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.firstValue = sectionFieldErrorController;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.changedFlags = changedFlags;
    }

    /**
     * Fills the same fields as the first constructor but takes enabled second, so only the
     * parameter order differs.
     */
    public StripeElementLambda(Object firstValue, boolean enabled, Object secondValue, Object thirdValue, int changedFlags, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.enabled = enabled;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Object composable;
        switch (this.kind) {
            case 0:
                ((Number) changedArg).getClass();
                int routeFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DividerComposable.RouteDivider((GoogleMapContract$RouteManager$Route) this.firstValue, (Modifier) this.secondValue, this.enabled, (Function0) this.thirdValue, (Composer) composerArg, routeFlags);
                return Unit.INSTANCE;
            case 1:
                ((Number) changedArg).getClass();
                int fieldFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TextFieldComposable.Field((Modifier) this.secondValue, (String) this.firstValue, this.enabled, (Function0) this.thirdValue, (Composer) composerArg, fieldFlags);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 5 to 9 cast the Composer and unbox changed here, then pass both
                // along with changedFlags unmodified.
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                // Kind 2 alone pairs an AddressController with an IdentifierSpec and a
                // SameAsShippingElement rather than a Set.
                return USBankAccountFormKt.d(this.enabled,
                        (AddressController) this.firstValue,
                        (IdentifierSpec) this.secondValue,
                        (SameAsShippingElement) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable, changed);
            // The label, processing state, enabled and callback arrive in the order
            // PrimaryButtonNewKt.h takes them.
            case 3: {
                Object label = this.firstValue;
                Object processingState = this.secondValue;
                boolean isEnabled = this.enabled;
                Object callback = this.thirdValue;
                int flags = this.changedFlags;
                Composer composer = (Composer) composerArg;
                int changedValue = ((Number) changedArg).intValue();
                return PrimaryButtonNewKt.h((String) label, (PrimaryButtonProcessingState) processingState, isEnabled, (Function0) callback, flags, composer, changedValue);
            }
            // For this kind, all three slots must hold Strings.
            case 4: {
                Object firstText = this.firstValue;
                Object secondText = this.secondValue;
                boolean isEnabled = this.enabled;
                Object thirdText = this.thirdValue;
                int flags = this.changedFlags;
                Composer composer = (Composer) composerArg;
                int changedValue = ((Number) changedArg).intValue();
                return PaymentMethodRowButtonKt.c((String) firstText, (String) secondText, isEnabled, (String) thirdText, flags, composer, changedValue);
            }
            case 5:
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                // FormUIKt.c takes the element first and enabled second, unlike kinds 6 to 9,
                // which take enabled first.
                return FormUIKt.c(
                        (FormElement) this.firstValue,
                        this.enabled,
                        (Set) this.secondValue,
                        (IdentifierSpec) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable,
                        changed);
            case 6:
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                return CardDetailsElementUIKt.a(this.enabled,
                        (CardDetailsController) this.firstValue,
                        (Set) this.secondValue,
                        (IdentifierSpec) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable, changed);
            case 7:
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                return CardDetailsSectionElementUIKt.a(this.enabled,
                        (CardDetailsSectionController) this.firstValue,
                        (Set) this.secondValue,
                        (IdentifierSpec) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable, changed);
            case 8:
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                return AddressElementUIKt.a(this.enabled,
                        (AddressController) this.firstValue,
                        (Set) this.secondValue,
                        (IdentifierSpec) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable, changed);
            case 9:
                composable = (Composer) composerArg;
                changed = ((Number) changedArg).intValue();
                return RowElementUIKt.a(this.enabled,
                        (RowController) this.firstValue,
                        (Set) this.secondValue,
                        (IdentifierSpec) this.thirdValue,
                        this.changedFlags,
                        (Composer) composable, changed);
            // Any kind not matched above lands here, including negative values and values above 9.
            default:
                ((Number) changedArg).intValue();
                int tripFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // secondValue must be a Function2 here, and thirdValue the Function0.
                TripHistoryComposablesKt.TripHistoryCard((PassengerTripModel) this.firstValue, this.enabled, (Function2) this.secondValue, (Function0) this.thirdValue, (Composer) composerArg, tripFlags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Packs sixteen composable callbacks into one two-argument function class, picked by kind and
 * called with a Composer and a boxed Integer. Most kinds pass the stored target, the stored flags,
 * the composer and the unboxed integer to one static function and return what it returns. Kinds 1
 * and 14 and the default branch work differently. They only check the integer, run flags with its
 * lowest bit set through TokenRemovalHandler.updateFlags, call a composable with the target, the
 * composer and that value, and return UnitValue.INSTANCE.
 */
package app.payment.ui;

import app.lambda.Function2;

import app.compose.Composer;

import app.compose.TokenRemovalHandler;

import androidx.compose.ui.Modifier;

import app.alerts.ui.IdleState;

import app.basket.BasketOutcome;

import app.link.LinkContentTarget;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionInteractor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.verticalmode.ManageOneSavedPaymentMethodInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageOneSavedPaymentMethodUIKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function1;

import app.layout.ColumnScope;

import app.notice.AgencyNoticeModel;

import travel.ticketless.app.activities.pelmetor.PelmeTorContract$TokenList$Model$TravelToken;

import app.unit.UnitValue;

public final class PaymentUiLambda implements Function2 {
    /**
     * Picks the branch in invoke and cannot change after construction.
     */
    public final int kind;
    /**
     * Each branch casts this to its own type, so a target that does not match the kind throws
     * ClassCastException when invoke runs.
     */
    public final Object target;
    /**
     * Most kinds pass this on unchanged; kinds 1 and 14 and the default branch set its lowest bit
     * first.
     */
    public final int flags;

    /**
     * Arguments come as target, flags, kind, which differs from the field order, so callers must
     * pass kind last.
     */
    public PaymentUiLambda(Object target, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kinds 0 to 14 each have their own branch; every other value, negatives included, reaches
        // the default.
        switch (kind) {
            // In the usual branch, first must be a Composer and second a non-null Integer;
            // unboxing a null throws NullPointerException.
            case 0:
                Composer composer = (Composer) first;
                int changed = flags;
                int intValue = ((Integer) second).intValue();
                // The stored flags go before the composer and the call's own integer goes after
                // it; both are ints, so swapping them would still compile but mix them up.
                return EmbeddedPaymentElement.a((EmbeddedPaymentElement) target, changed, composer, intValue);
            case 1:
                // Here the integer is only cast and null-checked through getClass and never read,
                // so its value has no effect.
                Composer composer2 = (Composer) first;
                ((Integer) second).getClass();
                // Setting bit 0 first means flags 4 becomes 5 and flags 5 stays 5, so updateFlags
                // always gets an odd value.
                int value = TokenRemovalHandler.updateFlags(flags | 1);
                // Called only for its effect; the branch returns UnitValue.INSTANCE instead of a
                // result.
                travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable.VehicleDetailsContentViewKt.LoadingPlaceholder((Modifier) this.target, composer2, value);
                return UnitValue.INSTANCE;
            case 2:
                Composer composer3 = (Composer) first;
                int changed2 = flags;
                int intValue2 = ((Integer) second).intValue();
                // Kind 2 expects a ColumnScope as target.
                return LinkButtonKt.i((ColumnScope) target, changed2, composer3, intValue2);
            case 3:
                Composer composer4 = (Composer) first;
                int changed3 = flags;
                int intValue3 = ((Integer) second).intValue();
                return LinkContentKt.a((LinkContentTarget) target, changed3, composer4, intValue3);
            case 4:
                Composer composer5 = (Composer) first;
                int changed4 = flags;
                int intValue4 = ((Integer) second).intValue();
                return AutocompleteScreenKt.c((AutocompleteViewModel) target, changed4, composer5, intValue4);
            case 5:
                Composer composer6 = (Composer) first;
                int changed5 = flags;
                int intValue5 = ((Integer) second).intValue();
                return InputAddressScreenKt.d((AgencyNoticeModel) target, changed5, composer6, intValue5);
            case 6:
                Composer composer7 = (Composer) first;
                int changed6 = flags;
                int intValue6 = ((Integer) second).intValue();
                // Kind 6 stores a Function1 as its target, so the wrapped value here is a
                // callback, not a model object.
                return BacsMandateConfirmationFormKt.g((Function1) target, changed6, composer7, intValue6);
            case 7:
                Composer composer8 = (Composer) first;
                int changed7 = flags;
                int intValue7 = ((Integer) second).intValue();
                return CvcRecollectionScreenKt.i((CvcRecollectionInteractor) target, changed7, composer8, intValue7);
            case 8:
                Composer composer9 = (Composer) first;
                int changed8 = flags;
                int intValue8 = ((Integer) second).intValue();
                // Kinds 8, 9 and 10 all call into PaymentSheetScreenKt, through different
                // functions and with different target types; the kind number, not the target's
                // class, decides which function runs.
                return PaymentSheetScreenKt.c((PaymentOptionsViewModel) target, changed8, composer9, intValue8);
            case 9:
                Composer composer10 = (Composer) first;
                int changed9 = flags;
                int intValue9 = ((Integer) second).intValue();
                return PaymentSheetScreenKt.l((PaymentSheetViewModel) target, changed9, composer10, intValue9);
            case 10:
                Composer composer11 = (Composer) first;
                int changed10 = flags;
                int intValue10 = ((Integer) second).intValue();
                return PaymentSheetScreenKt.e((BaseSheetViewModel) target, changed10, composer11, intValue10);
            case 11:
                Composer composer12 = (Composer) first;
                int changed11 = flags;
                int intValue11 = ((Integer) second).intValue();
                // Kinds 11, 12 and 13 each expect the interactor type named in their cast.
                return ManageOneSavedPaymentMethodUIKt.a((ManageOneSavedPaymentMethodInteractor) target, changed11, composer12, intValue11);
            case 12:
                Composer composer13 = (Composer) first;
                int changed12 = flags;
                int intValue12 = ((Integer) second).intValue();
                return ManageScreenUIKt.c((ManageScreenInteractor) target, changed12, composer13, intValue12);
            case 13:
                Composer composer14 = (Composer) first;
                int changed13 = flags;
                int intValue13 = ((Integer) second).intValue();
                return VerticalModeFormUIKt.d((VerticalModeFormInteractor) target, changed13, composer14, intValue13);
            case 14:
                Composer composer15 = (Composer) first;
                ((Integer) second).getClass();
                // This is the same bit-0 step as kind 1, so flags 0 reaches updateFlags as 1.
                int value2 = TokenRemovalHandler.updateFlags(flags | 1);
                // Kind 14 expects a BasketOutcome target.
                IdleState.Content((BasketOutcome) target, composer15, value2);
                return UnitValue.INSTANCE;
            default: // TravelToken image
                Composer composer16 = (Composer) first;
                ((Integer) second).getClass();
                // Any kind not matched above lands here, so the target must then be a TravelToken
                // model or the cast throws.
                int flags17 = TokenRemovalHandler.updateFlags(flags | 1);
                travel.ticketless.app.activities.pelmetor.composable.TravelTokenListViewKt.TokenCardImage((PelmeTorContract$TokenList$Model$TravelToken) target, composer16, flags17);
                return UnitValue.INSTANCE;
        }
    }
}

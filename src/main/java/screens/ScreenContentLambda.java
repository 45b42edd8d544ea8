/*
 * Packs a changed int and a kind tag into a Function2 over a Composer and an Integer, with no
 * other captured values, and invoke picks one composable entry point by kind. Most branches call a
 * function in a payment UI library and return what it returns, while three branches call app or
 * map composables. Kinds run from 0 to 28, and any other value falls through to the default
 * branch.
 */
package screens;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import currentPickerDate.RecomposeUtils;

import app.util2.FragmentUiKt;

import app.alerts.ui.AlertsComposableHelpers;

import kotlin.Unit;

import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkTermsKt;
import com.stripe.android.link.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.cardedit.CardEditScreenKt;
import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable this lambda invokes.
    public final int kind;
    /**
     * Flag bits captured once; branches pass them either untouched or with bit 0 set.
     */
    public final int changed;

    /**
     * Arguments arrive as (changed, kind), so new ScreenContentLambda(0, 3) gives kind 3 and
     * changed 0, which calls WalletScreenKt.a.
     */
    public ScreenContentLambda(int i, int i2) {
        this.kind = i2;
        this.changed = i;
    }

    /**
     * Every branch unboxes obj2 while building its call, so a null or non-Integer second argument
     * throws before any composable runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both locals only ever receive this.changed; flags serves the branches that call
        // com.stripe.android.link.ui functions, and sheetFlags serves those from kind 25 on.
        int flags;
        int sheetFlags;
        // Branches differ in who adjusts the flags. Most pass changed through unmodified with the
        // incoming int and return the callee's result. Kinds 4 to 6 adjust the flags here and
        // return Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                flags = this.changed;
                // The order is the raw changed, then the Composer, then the incoming int.
                return CardEditScreenKt.a(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                flags = this.changed;
                return PaymentMethodScreenKt.a(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                flags = this.changed;
                return VerificationScreenKt.a(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                flags = this.changed;
                return WalletScreenKt.a(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // With changed 0 the helper gets updateChangedFlags(1); with changed 3 it gets
                // updateChangedFlags(3), since bit 0 is already set.
                AlertsComposableHelpers.ContentBox(composer, RecomposeUtils.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming int is unboxed only as a check and then dropped, as in kinds 4 and
                // 6.
                com.google.maps.android.compose.c_2.c(composer2, RecomposeUtils.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                FragmentUiKt.InfoSection(composer3, RecomposeUtils.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                flags = this.changed;
                return ErrorTextKt.b(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                flags = this.changed;
                // Kinds 8 to 11 all target LinkAppBarKt and differ only in which of its functions
                // is called.
                return LinkAppBarKt.a(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                flags = this.changed;
                return LinkAppBarKt.h(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                flags = this.changed;
                return LinkAppBarKt.e(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                flags = this.changed;
                return LinkAppBarKt.d(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                flags = this.changed;
                // Kinds 12 to 16 likewise share LinkButtonKt.
                return LinkButtonKt.b(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                flags = this.changed;
                return LinkButtonKt.h(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                flags = this.changed;
                return LinkButtonKt.l(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                flags = this.changed;
                return LinkButtonKt.j(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                flags = this.changed;
                return LinkButtonKt.d(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 17:
                flags = this.changed;
                return LinkTermsKt.b(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 18:
                flags = this.changed;
                return PrimaryButtonKt.b(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 19:
                flags = this.changed;
                return LinkInlineSignupKt.c(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 20:
                flags = this.changed;
                // Kinds 20 to 23 share LinkOptionalInlineSignupKt.
                return LinkOptionalInlineSignupKt.g(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 21:
                flags = this.changed;
                return LinkOptionalInlineSignupKt.f(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 22:
                flags = this.changed;
                return LinkOptionalInlineSignupKt.j(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 23:
                flags = this.changed;
                return LinkOptionalInlineSignupKt.e(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 24:
                flags = this.changed;
                return SignUpScreenKt.f(flags, (Composer) obj, ((Integer) obj2).intValue());
            case 25:
                sheetFlags = this.changed;
                // From here on, the paymentsheet screens take the same three arguments in the same
                // order.
                return BacsMandateConfirmationFormKt.a(sheetFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 26:
                sheetFlags = this.changed;
                return CvcRecollectionScreenKt.c(sheetFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 27:
                sheetFlags = this.changed;
                return CvcRecollectionScreenKt.a(sheetFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 28:
                sheetFlags = this.changed;
                return PollingScreenKt.c(sheetFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Any kind above 28 or below 0 lands here, so an unexpected kind calls
                // PollingScreenKt.d instead of throwing.
                sheetFlags = this.changed;
                return PollingScreenKt.d(sheetFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}

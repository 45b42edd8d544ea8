/*
 * Captures the arguments of one composable call and replays it when Compose invokes this Function2
 * with a Composer and a changed value. Four slots, modifier, state, callback and secondCallback,
 * hold whatever each kind needs, so their names do not describe their contents. The constructor
 * chosen, or the kind passed to the general ones, decides how invoke casts them. Kinds 0, 1, 2 and
 * any value outside 0 to 8 drop the incoming changed value, force their captured flags and return
 * Unit. Kinds 3 to 8 forward both flag values to the target and return its result. A slot holding
 * the wrong type for its kind fails with ClassCastException only when invoke runs.
 */
package app.composables;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.alerts.ui.IntMath;
import app.alerts.ui.JwkMapReader;
import androidx.compose.ui.Modifier;
import app.theme3.AppThemeLocals;
import app.theme3.TicketlessColors;
import app.theme3.TicketlessType;
import app.pelmetor.ui.TravelTokenErrorMapper;
import app.pelmetor.ui.TravelTokenListProgressContent;
import app.pelmetor.ui.TravelTokenListViewModel;
import binding.LoadedState;
import clock.ArrivalStateHolder;
import com.stripe.android.common.ui.ElementsBottomSheetLayoutKt;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScaffoldKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonColors;
import com.stripe.android.paymentsheet.ui.PrimaryButtonShape;
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonTypography;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.StripeColors;
import com.stripe.android.uicore.StripeShapes;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.StripeTypography;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.jvm.functions.Function1;
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenListViewKt;
import kotlin.Unit;

/**
 * Composable lambda that calls one of several composables with its captured arguments and
 * default flags; the kind selects which one.
 */
public final class SheetLambda implements Function2 {
    public final Object modifier;
    public final Object state;
    public final Object callback;
    public final Object secondCallback;
    /**
     * These are the changed flags captured at the original call. Depending on kind, invoke either
     * forces and rewrites them or passes them straight through.
     */
    public final int changedFlags;
    /**
     * This second captured int is forwarded unchanged to the target by every branch of invoke.
     */
    public final int defaultFlags;
    public final int kind;

    /**
     * Kind 2 constructor: the items go in state and the ComposableLambdaImpl content in
     * secondCallback, which is where IntMath.ValueList reads them back.
     */
    public SheetLambda(List items, Modifier modifier, Function1 callback, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.state = items;
        this.modifier = modifier;
        this.callback = callback;
        this.secondCallback = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 3: secondCallback holds the Function0 and callback holds the Function2.
     */
    public SheetLambda(StripeBottomSheetState stripeBottomSheetState, Modifier modifier, Function0 secondCallback, Function2 callback, int changedFlags, int defaultFlags) {
        this.kind = 3;
        this.state = stripeBottomSheetState;
        this.modifier = modifier;
        this.secondCallback = secondCallback;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 4: the selected-payment-method state and two Function1 callbacks, which
     * CustomerSheetViewState reads back and passes to CustomerSheetScreenKt.h in constructor
     * order.
     */
    public SheetLambda(CustomerSheetViewState.SelectPaymentMethod selectPaymentMethod, Function1 callback, Function1 secondCallback, Modifier modifier, int changedFlags, int defaultFlags) {
        this.kind = 4;
        this.state = selectPaymentMethod;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * General constructor for kinds that need a t_2 value in callback. Invoke's kinds 5 and 6 cast
     * callback to that type. They cast state and secondCallback to Function2 for kind 5, or to
     * BaseSheetViewModel and PaymentSheetFlowType for kind 6.
     */
    public SheetLambda(Object state, Object secondCallback, Modifier modifier, androidx.compose.foundation.t_2 foundationState, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
        this.callback = foundationState;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fills the slots positionally. This suits kinds 0, 1, 7, 8 and the default branch, whose
     * invoke code reads modifier, state, secondCallback and callback in that order.
     */
    public SheetLambda(Object modifier, Object state, Object secondCallback, Object callback, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = state;
        this.secondCallback = secondCallback;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ((Number) changedArg).getClass();
                Function1 loadedCallback = (Function1) this.callback;
                // Sets the lowest bit, which Compose reads as a forced recompose, and lets
                // updateChangedFlags adjust the rest before replaying the call with the captured
                // arguments. Kinds 1 and 2 and the default branch repeat this step.
                int loadedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                JwkMapReader.LoadedContent((Modifier) this.modifier, (LoadedState) this.state, (Function0) this.secondCallback, loadedCallback, (Composer) composerArg, loadedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                ((Number) changedArg).getClass();
                // For the app theme, callback holds the composable content and modifier holds the
                // TicketlessColors, so the slot names do not match their contents here.
                androidx.compose.runtime.internal.ComposableLambdaImpl themeContent = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.callback;
                int themeFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppThemeLocals.AppTheme((TicketlessColors) this.modifier, (TicketlessType) this.state, (ArrivalStateHolder) this.secondCallback, themeContent, (Composer) composerArg, themeFlags, this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                ((Number) changedArg).getClass();
                int listFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list = (List) this.state;
                Modifier modifier = (Modifier) this.modifier;
                Function1 listCallback = (Function1) this.callback;
                androidx.compose.runtime.internal.ComposableLambdaImpl listContent = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.secondCallback;
                IntMath.ValueList(list, modifier, listCallback, listContent, (Composer) composerArg, listFlags, this.defaultFlags);
                return Unit.INSTANCE;
            // Kinds 3 to 8 neither force nor rewrite flags. The captured ints and the incoming
            // changed value go straight to the target together with the Composer, and its return
            // value is passed back.
            case 3:
                StripeBottomSheetState stripeBottomSheetState = (StripeBottomSheetState) this.state;
                Modifier sheetModifier = (Modifier) this.modifier;
                int sheetFlags = this.changedFlags;
                int sheetDefaults = this.defaultFlags;
                return ElementsBottomSheetLayoutKt.a(stripeBottomSheetState, sheetModifier,
                        (Function0) this.secondCallback,
                        (Function2) this.callback, sheetFlags, sheetDefaults,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            case 4:
                CustomerSheetViewState.SelectPaymentMethod selectPaymentMethod = (CustomerSheetViewState.SelectPaymentMethod) this.state;
                Function1 firstCallback = (Function1) this.callback;
                Function1 otherCallback = (Function1) this.secondCallback;
                Modifier screenModifier = (Modifier) this.modifier;
                int screenFlags = this.changedFlags;
                int screenDefaults = this.defaultFlags;
                return CustomerSheetScreenKt.h(selectPaymentMethod, firstCallback, otherCallback,
                        screenModifier, screenFlags, screenDefaults,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            case 5:
                // For kind 5, both state and secondCallback must hold Function2 values.
                return PaymentSheetScaffoldKt.b((Function2) this.state, (Function2) this.secondCallback,
                        (Modifier) this.modifier, (androidx.compose.foundation.t_2) this.callback,
                        this.changedFlags, this.defaultFlags,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            case 6:
                return PaymentSheetScreenKt.n((BaseSheetViewModel) this.state,
                        (PaymentSheetFlowType) this.secondCallback, (Modifier) this.modifier,
                        (androidx.compose.foundation.t_2) this.callback, this.changedFlags,
                        this.defaultFlags,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            case 7:
                return PrimaryButtonThemeKt.a((PrimaryButtonColors) this.modifier, (PrimaryButtonShape) this.state,
                        (PrimaryButtonTypography) this.secondCallback, (Function2) this.callback,
                        this.changedFlags, this.defaultFlags,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            case 8:
                return StripeThemeKt.g((StripeColors) this.modifier, (StripeShapes) this.state,
                        (StripeTypography) this.secondCallback, (Function2) this.callback,
                        this.changedFlags, this.defaultFlags,
                        (Composer) composerArg, ((Number) changedArg).intValue());
            // Any kind not matched above reaches this branch, not only one value. Modifier must
            // then hold the TravelTokenListViewModel, state the progress content, secondCallback
            // the error mapper and callback the M value.
            default:
                ((Number) changedArg).getClass();
                int tokenFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                androidx.compose.material.M materialValue = (androidx.compose.material.M) this.callback;
                TravelTokenListViewKt.PelmeTorScreen((TravelTokenListViewModel) this.modifier, (TravelTokenListProgressContent) this.state, (TravelTokenErrorMapper) this.secondCallback, materialValue, (Composer) composerArg, tokenFlags, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}

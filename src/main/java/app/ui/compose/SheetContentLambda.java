/*
 * Holds the arguments of either SheetContentKt.SheetContent (kind 0) or
 * NewPaymentMethodVerticalLayoutUIKt.a (kind 1) and replays that call with a composer and an int.
 * Each constructor fixes its kind, so the slot contents always match the case invoke reaches.
 */
package app.ui.compose;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.alerts.ui.SheetContentKt;

import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodVerticalLayoutUIKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.List;

import kotlin.Unit;

public final class SheetContentLambda implements Function2 {

    public final int kind;
    /**
     * A List for kind 1 or a ClockState for kind 0.
     */
    public final Object payload;
    public final int index;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * A StripeImageLoader for kind 1 or a Function0 for kind 0.
     */
    public final Object extra;
    public final int changed;
    /**
     * Passed through untouched by both kinds; only changed is adjusted, and only for kind 0.
     */
    public final int defaults;

    public SheetContentLambda(List list, int index, boolean enabled, StripeImageLoader stripeImageLoader, Modifier modifier, int changed, int defaults) {
        this.kind = 1;
        this.payload = list;
        this.index = index;
        this.enabled = enabled;
        this.extra = stripeImageLoader;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Reuses the payload and extra slots that the list constructor fills, so invoke must cast them
     * by kind.
     */
    public SheetContentLambda(Modifier modifier, clock.ClockState clockState, int index, boolean enabled, Function0 composeNodeFactory, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.payload = clockState;
        this.index = index;
        this.enabled = enabled;
        this.extra = composeNodeFactory;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                // Kind 0 ignores the incoming int beyond its null check and sets bit 0 of changed,
                // so 4 becomes 5 before updateChangedFlags.
                SheetContentKt.SheetContent(this.modifier, (clock.ClockState) this.payload, this.index, this.enabled, (Function0) this.extra, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            // Kind 1, and any kind other than 0, passes the flags and raw changed value through
            // and returns the target's result instead of Unit.
            default:
                androidx.compose.runtime.Composer layoutComposer = (androidx.compose.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                Modifier modifier = this.modifier;
                return NewPaymentMethodVerticalLayoutUIKt.a((List) this.payload, this.index, this.enabled, (StripeImageLoader) this.extra, modifier, this.changed, this.defaults, layoutComposer, flags);
        }
    }
}

/*
 * Replays a RouteCards.RouteCard call on recomposition with the captured label, two long times,
 * icon size spec and enabled flag; the second invoke argument is ignored and Unit is returned.
 */
package app.compose.ui;

import app.alerts.ui.RouteCards;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposition callback for {@code RouteCards.RouteCard}. */
public final class PaymentRowCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final String label;
    public final long startTime;
    public final long endTime;
    public final IconSizeSpec style;
    public final Boolean enabled;
    public final int changed;
    public final int flags;

    public PaymentRowCall(Modifier modifier, String str, long j, long j2, IconSizeSpec iconSizeSpec, Boolean bool, int i, int i2) {
        this.modifier = modifier;
        this.label = str;
        this.startTime = j;
        this.endTime = j2;
        this.style = iconSizeSpec;
        // The boxed Boolean is kept as given, so a null is passed on to the callee unchanged.
        this.enabled = bool;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // The changed mask gets its low bit set before updateChangedFlags; flags is forwarded
        // untouched.
        RouteCards.RouteCard(this.modifier, this.label, this.startTime, this.endTime, this.style, this.enabled, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}

package app.compose.ui;

import app.alerts.ui.SpacerComposable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import styling.IndicatorStyle;

/** Recomposition callback for {@code SpacerComposable.progressIndicator}. */
public final class IndicatorCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final long color;
    public final float strokeWidth;
    public final IndicatorStyle style;
    public final int flags;

    /**
     * There is one int only: the changed mask, since progressIndicator takes no second mask.
     */
    public IndicatorCall(Modifier modifier, long l, float f, IndicatorStyle indicatorStyle, int n) {
        this.modifier = modifier;
        this.color = l;
        this.strokeWidth = f;
        this.style = indicatorStyle;
        this.flags = n;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // The receiver must be a Composer, and the second argument is ignored. Bit 0 is set
        // on the mask for every call.
        SpacerComposable.progressIndicator(this.modifier, this.color, this.strokeWidth, this.style, (Composer) object, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}

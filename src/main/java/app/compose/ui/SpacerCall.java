/*
 * Replays a SpacerComposable.coloredSpacer call with the captured modifier, color, width and
 * height when Compose recomposes. invoke casts the first argument to a Composer, ignores the
 * second and returns Unit.
 */
package app.compose.ui;

import app.alerts.ui.SpacerComposable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposition callback for {@code SpacerComposable.coloredSpacer}. */
public final class SpacerCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final long color;
    public final float width;
    public final float height;
    public final int changed;
    public final int mask;

    /**
     * The fifth argument becomes changed, which is adjusted on replay, and the sixth becomes mask,
     * which is forwarded as given.
     */
    public SpacerCall(Modifier modifier, long l, float f, float f2, int n, int n2) {
        this.modifier = modifier;
        this.color = l;
        this.width = f;
        this.height = f2;
        this.changed = n;
        this.mask = n2;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        SpacerComposable.coloredSpacer(this.modifier, this.color, this.width, this.height, (Composer) object, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.mask);
        return Unit.INSTANCE;
    }
}

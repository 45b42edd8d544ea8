/*
 * Replays a LabelledBlock.render call on recomposition with the captured modifier, child content,
 * image source, label, duration, padding and spacing; the second invoke argument is ignored and
 * Unit is returned.
 */
package app.compose.ui;

import app.alerts.ui.LabelledBlock;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import imaging.ImageSource;

/** Recomposition callback for {@code LabelledBlock.render}. */
public final class LabelledCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final ComposableFunction2 child;
    public final ImageSource style;
    public final String label;
    public final long duration;
    public final float padding;
    public final float spacing;
    public final int changed;
    public final int flags;

    /**
     * The image source is stored in a field called style. The first trailing int becomes changed
     * and the second becomes flags.
     */
    public LabelledCall(Modifier modifier, ComposableFunction2 function2, ImageSource imageSource, String str, long j, float f, float f2, int i3, int i4) {
        this.modifier = modifier;
        this.child = function2;
        this.style = imageSource;
        this.label = str;
        this.duration = j;
        this.padding = f;
        this.spacing = f2;
        this.changed = i3;
        this.flags = i4;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // Only changed goes through updateChangedFlags with its low bit set; flags is forwarded as
        // stored.
        LabelledBlock.render(this.modifier, this.child, this.style, this.label, this.duration, this.padding, this.spacing, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}

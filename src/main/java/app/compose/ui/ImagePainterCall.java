/*
 * Replays an IconPainter.drawIcon call for Compose recomposition. The constructor keeps the label,
 * painter, two colour longs, typography, elevation, clip flag, click handler and two masks. invoke
 * casts its first argument to a Composer, ignores the second, passes everything back in
 * constructor order and returns Unit.
 */
package app.compose.ui;

import app.alerts.ui.IconPainter;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import typography.AppTypography;

/** Recomposition callback for {@code IconPainter.drawIcon}. */
public final class ImagePainterCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final String label;
    public final androidx.compose.ui.graphics.painter.a_2 painter;
    public final boolean enabled;
    public final long tint;
    public final long background;
    public final AppTypography typography;
    public final float elevation;
    public final boolean clip;
    public final Function0 onClick;
    public final int changed;
    public final int flags;

    /**
     * The first int becomes changed, which is adjusted on replay; the second becomes flags, which
     * is passed through as given.
     */
    public ImagePainterCall(Modifier modifier, String str, androidx.compose.ui.graphics.painter.a_2 painter, boolean z, long j, long j2, AppTypography appTypography, float f, boolean z2, Function0 composeNodeFactory, int i, int i2) {
        this.modifier = modifier;
        this.label = str;
        this.painter = painter;
        this.enabled = z;
        this.tint = j;
        this.background = j2;
        this.typography = appTypography;
        this.elevation = f;
        this.clip = z2;
        this.onClick = composeNodeFactory;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // Only changed gets its low bit set and goes through updateChangedFlags. For example, a
        // stored changed of 6 is handed over as the result for 7, while flags keeps its value.
        IconPainter.drawIcon(this.modifier, this.label, this.painter, this.enabled, this.tint, this.background, this.typography, this.elevation, this.clip, this.onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}

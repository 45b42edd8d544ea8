/*
 * Fields mirror the callee's parameters one to one; invoke casts its first argument to a Composer
 * and ignores the second.
 */
package app.compose.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import travel.ticketless.app.ui.composable.ProgressBarKt;

/**
 * Recomposition callback that calls {@code ProgressBarKt.ProgressBarView} again
 * with the captured arguments.
 */
public final class SheetContentCall implements ComposableFunction2 {
    public final Modifier modifier;
    public final boolean visible;
    public final int index;
    public final int flags;
    public final int modifierFlags;

    /**
     * The third int becomes flags, the mask adjusted on replay; the fourth becomes modifierFlags
     * and reaches the callee unchanged.
     */
    public SheetContentCall(Modifier modifier, boolean z, int i, int i2, int i3) {
        this.modifier = modifier;
        this.visible = z;
        this.index = i;
        this.flags = i2;
        this.modifierFlags = i3;
    }

    @Override
    public Object invoke(Object composer, Object any) {
        Composer composer2 = (Composer) composer;
        // A stored flags of 0 arrives as updateChangedFlags(1), since the low bit is always set
        // here.
        ProgressBarKt.ProgressBarView(this.modifier, this.visible, this.index, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.modifierFlags);
        return Unit.INSTANCE;
    }
}

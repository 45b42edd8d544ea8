/*
 * Replays a FixedSpacer call of a fixed size during recomposition, choosing the height or width
 * call from the stored kind.
 */
package app.compose.ui;

import app.alerts.ui.FixedSpacer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/** Recomposition callback for a fixed spacer; kind 0 is the height variant, any other kind the width variant. */
public final class IndexedCall implements Function2 {
    public final int changed;
    public final int kind;
    public final float size;

    /**
     * Arguments come as changed mask, size, kind, while the fields declare kind before size; a
     * call such as (0, 16f, 1) gives a width spacer of 16.
     */
    public IndexedCall(int n, float f, int n2) {
        this.kind = n2;
        this.size = f;
        this.changed = n;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        int kind = this.kind;
        Composer composer = (Composer) object;
        switch (kind) {
            case 0: {
                // Both branches set the low bit on the mask, so the callee always receives
                // updateChangedFlags of an odd value.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FixedSpacer.height(this.size, composer, n);
                return Unit.INSTANCE;
            }
            default: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FixedSpacer.width(this.size, composer, n);
                return Unit.INSTANCE;
            }
        }
    }
}

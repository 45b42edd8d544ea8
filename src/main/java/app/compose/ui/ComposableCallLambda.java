/*
 * Captures the arguments of a ProgressBarKt.ProgressBar call and replays it with the Composer
 * supplied on invoke, returning Unit.INSTANCE.
 */
package app.compose.ui;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import travel.ticketless.app.ui.composable.ProgressBarKt;

public final class ComposableCallLambda implements Function2 {
    /**
     * Passed to ProgressBar as a Function3, so the stored object must implement that interface or
     * invoke throws ClassCastException.
     */
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;
    public final Modifier modifier;
    public final boolean enabled;
    public final int flags;
    public final int changedArg;
    public final int changedArg2;

    public ComposableCallLambda(Modifier modifier, boolean enabled, int flags, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changedArg, int changedArg2) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.content = content;
        this.changedArg = changedArg;
        this.changedArg2 = changedArg2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        // changedArg gets bit 0 set before updateChangedFlags, so 8 becomes 9. changedArg2 is
        // forwarded unchanged, and the caller's own changed value is unboxed but discarded.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedArg | 1);
        androidx.compose.runtime.internal.ComposableLambdaImpl content = this.content;
        int changedArg2 = this.changedArg2;
        ProgressBarKt.ProgressBar(this.modifier, this.enabled, this.flags, (kotlin.jvm.functions.Function3) content, composer, updatedFlags, changedArg2);
        return Unit.INSTANCE;
    }
}

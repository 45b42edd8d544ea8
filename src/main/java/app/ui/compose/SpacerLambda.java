package app.ui.compose;

import app.alerts.ui.SpacerKt;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * This lambda captures the Spacer arguments so the same call can run again with identical values.
 */
public final class SpacerLambda implements Function2 {

    public final long size;

    public final int changed;
    public final int defaults;

    public SpacerLambda(int changed, int defaults, long size) {
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        currentPickerDate.Composer composer = (currentPickerDate.Composer) composerObj;
        ((Integer) flagsObj).getClass();
        // The incoming flags are checked only for being a non-null Integer. changed gets its low
        // bit set, while defaults is passed unchanged.
        SpacerKt.Spacer(this.size, currentPickerDate.ComposerUtils.updateChangedFlags(this.changed | 1), composer, this.defaults);
        return Unit.INSTANCE;
    }
}

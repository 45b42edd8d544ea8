package app.ui.compose;

import app.alerts.ui.SpacerKt;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class EmptyPreviewLambda implements Function2 {
    public static final EmptyPreviewLambda INSTANCE = new EmptyPreviewLambda();

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        currentPickerDate.Composer composer = (currentPickerDate.Composer) composerObj;
        // Only the low two bits are kept. For example, flags 6 gives 2 and may skip, while flags 7
        // gives 3 and always draws.
        int intValue = ((Number) flagsObj).intValue() & 3;
        // Skip recomposition when nothing changed and the composer allows skipping
        if (intValue == 2) {
            androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
            // When the composer allows skipping, skipping replaces drawing. Otherwise Spacer runs
            // with size 0, changed 0 and defaults 1.
            if (composerImpl.D()) {
                composerImpl.Q();
            } else {
                SpacerKt.Spacer(0L, 0, composer, 1);
            }
        } else {
            SpacerKt.Spacer(0L, 0, composer, 1);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Four Compose preview bodies in one Function2 that takes a composer and a change mask and always
 * returns Unit; the kind set in the constructor picks the body. Kinds 0 and 2 draw AlertsView and
 * AlertsScreen directly. Kind 1 and every other value wrap a shared lambda in AppTheme. So
 * previewTwo renders ComposeLambdas.lambdaFirst, which calls back into previewOne. previewFour
 * does the same through ComposeLambdasExtra.lambdaFirst and previewThree.
 */
package app.alerts.compose;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.alerts.ui.AlertsComposables;
import kotlin.Unit;
import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.alerts.composable.AlertsViewKt;

public final class PreviewComposables implements Function2 {
    public static final PreviewComposables previewOne = new PreviewComposables(0);
    public static final PreviewComposables previewTwo = new PreviewComposables(1);
    public static final PreviewComposables previewThree = new PreviewComposables(2);
    public static final PreviewComposables previewFour = new PreviewComposables(3);

    public PreviewComposables(int kind) {
        this.kind = kind;
    }

    // Selects which preview is rendered.
    public final int kind;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return switch (this.kind) {
            default -> {
                Composer composer = (Composer) composerObj;
                Composer composerImpl;
                // Each branch skips when the low two bits of the change mask equal 2 and the
                // composer reports it may skip; skipToGroupEnd then keeps the previous output. A
                // mask of 6 (binary 110) gives 2 and may skip, while 7 gives 3 and always redraws.
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    AppThemeLocals.AppTheme(null, null, null, (Function2) ComposeLambdasExtra.lambdaFirst, composer, 3072, 7);
                }
                yield Unit.INSTANCE;
            }
            case 0 -> {
                Composer composer = (Composer) composerObj;
                Composer composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    AlertsViewKt.AlertsView(null, null, null, null, false, composer, 0, 31);
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerObj;
                Composer composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    AppThemeLocals.AppTheme(null, null, null, (Function2) ComposeLambdas.lambdaFirst, composer, 3072, 7);
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) composerObj;
                Composer composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    AlertsComposables.AlertsScreen(null, null, composer, 0);
                }
                yield Unit.INSTANCE;
            }
        };
    }
}

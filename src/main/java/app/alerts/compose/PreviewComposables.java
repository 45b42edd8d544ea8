package app.alerts.compose;

import Ig.d_2;

import J0.g_2;

import app.alerts.ui.AlertsComposables;
import kotlin.Unit;
import app.theme3.AppThemeLocals;

import travel.ticketless.app.activities.alerts.composable.AlertsViewKt;

/**
 * Argument-free previews chosen by kind. The four shared instances cover kinds 0 to 3, and kind 3
 * takes the default branch.
 */
public final class PreviewComposables implements d_2 {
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
                g_2 composer = (g_2) composerObj;
                androidx.compose.runtime.d_2 composerImpl;
                // Rendering is skipped only when the low two bits of changed equal 2 and D()
                // returns true. For example, changed 6 reaches the D() check, while 7 always
                // renders.
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
                    composerImpl.Q();
                } else {
                    // ComposeLambdasExtra.lambdaFirst holds previewThree (kind 2), so this branch
                    // renders AlertsScreen inside AppThemeLocals.
                    AppThemeLocals.provide(null, null, null, ComposeLambdasExtra.lambdaFirst, composer, 3072, 7);
                }
                yield Unit.INSTANCE;
            }
            case 0 -> {
                g_2 composer = (g_2) composerObj;
                androidx.compose.runtime.d_2 composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
                    composerImpl.Q();
                } else {
                    AlertsViewKt.AlertsView(null, null, null, null, false, composer, 0, 31);
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                g_2 composer = (g_2) composerObj;
                androidx.compose.runtime.d_2 composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
                    composerImpl.Q();
                } else {
                    // ComposeLambdas.lambdaFirst holds previewOne (kind 0), so this branch renders
                    // AlertsView inside AppThemeLocals.
                    AppThemeLocals.provide(null, null, null, ComposeLambdas.lambdaFirst, composer, 3072, 7);
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                g_2 composer = (g_2) composerObj;
                androidx.compose.runtime.d_2 composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
                    composerImpl.Q();
                } else {
                    AlertsComposables.AlertsScreen(null, null, composer, 0);
                }
                yield Unit.INSTANCE;
            }
        };
    }
}

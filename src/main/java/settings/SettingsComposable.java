/*
 * Compose content for SettingsActivity, with kind choosing the body. Any non-zero kind wraps the
 * screen in AppThemeLocals.AppTheme, whose content is a remembered lambda around a new kind 0
 * instance for the same activity. Kind 0 fetches the activity's main view model and settings
 * repository and renders SettingsScreen with them. So the outer kind supplies the theme, and kind
 * 0 supplies the screen inside it.
 */
package settings;

import app.alerts.ui.SettingsComposables;

import app.theme3.AppThemeLocals;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import travel.ticketless.app.activities.settings.SettingsActivity;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Compose content lambdas for SettingsActivity.
 */
public final class SettingsComposable implements Function2 {

    public final SettingsActivity activity;
    public final int kind;

    public SettingsComposable(SettingsActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Unit unitValue = Unit.INSTANCE;
        SettingsActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) o;
                // The body is skipped only when the changed bits & 3 equal 2 and the composer is
                // skipping. For example, a value of 2 allows skipping, while 0 or 1 always runs
                // the body.
                if ((((Number) o2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unitValue;
                    }
                }
                SettingsActivity.Companion companion = SettingsActivity.Companion;
                // Both are read on every run of this body rather than kept in the lambda.
                BaseSettingsViewModel viewModel = activity.getMainViewModel();
                SettingsScopedService settingsService = activity.getSettingsRepository();

                SettingsComposables.SettingsScreen(viewModel, settingsService, composer, 0);
                return unitValue;
            default:
                Composer composer2 = (Composer) o;
                if ((((Number) o2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return unitValue;
                    }
                }
                AppThemeLocals.AppTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1315306964, true, new SettingsComposable(activity, 0), composer2, 54), composer2, 3072, 7);
                return unitValue;
        }
    }
}

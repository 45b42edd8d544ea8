/*
 * Renders the settings screen's top bar. The title is resolved from R.string.settings on each
 * composition. The back action is built from the settings service and kept in a replace group, so
 * it is rebuilt only when that service reports a change.
 */
package travel.ticketless.app.activities.settings.composable;

import androidx.compose.runtime.Composer;

import settings.SettingsScopedService;

import app.util2.StringResources;

import common.ScreenComposablesKt;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import travel.ticketless.app.R;

public final class SettingsTopBarContent implements Function2 {
    public final SettingsScopedService settingsService;

    public SettingsTopBarContent(SettingsScopedService settingsScopedService) {
        this.settingsService = settingsScopedService;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skipping is possible only when flags & 3 equals 2 and the composer reports it is
        // skipping. For example, flags 2 can skip, but flags 3 always run the body.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        String string = StringResources.getString(composer, R.string.settings);
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        composerImpl2.startReplaceGroup(-1187247313);
        final SettingsScopedService settingsService = this.settingsService;
        // changed() is true for a different service instance, so a new SettingsViewFinishReference
        // is created. Otherwise the remembered one is reused, and ScreenTopBar receives the same
        // action object across recompositions.
        boolean i = composerImpl2.changed(settingsService);
        Object value = composerImpl2.rememberedValue();
        if (i || value == Composer.Companion.getEmpty()) {
            value = new SettingsViewFinishReference(settingsService);
            composerImpl2.updateRememberedValue(value);
        }
        Function0 onBack = (Function0) value;
        composerImpl2.endReplaceGroup();
        // The remembered action is passed as the top bar's fourth argument, alongside the resolved
        // title.
        ScreenComposablesKt.ScreenTopBar(null, string, false, (Function0) onBack, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}

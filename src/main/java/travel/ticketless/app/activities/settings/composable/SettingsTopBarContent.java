package travel.ticketless.app.activities.settings.composable;

import androidx.compose.runtime.Composer;

import references.RememberedValue;

import settings.SettingsScopedService;

import app.util2.StringResources;

import app.alerts.ui.AppBars;

import androidx.compose.runtime.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import travel.ticketless.app.R;

/**
 * Top bar for the settings screen. It shows the app bar titled with the settings string, and back
 * goes to the service's onBack.
 */
public final class SettingsTopBarContent implements Function2 {
    public final SettingsScopedService settingsService;

    public SettingsTopBarContent(SettingsScopedService settingsScopedService) {
        this.settingsService = settingsScopedService;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2) {
            d_2 composerImpl = (d_2) composer;
            if (composerImpl.D()) {
                composerImpl.Q();
                return Unit.INSTANCE;
            }
        }
        String string = StringResources.getString(composer, R.string.settings);
        d_2 composerImpl2 = (d_2) composer;
        composerImpl2.W(-1187247313);
        final SettingsScopedService settingsService = this.settingsService;
        boolean i = composerImpl2.i(settingsService);
        Object value = composerImpl2.M();
        // The onBack reference is created only when the service changes or nothing is stored yet,
        // so the app bar keeps the same callback otherwise.
        if (i || value == Composer.Companion.getEmpty()) {
            value = new SettingsViewKt$SettingsView$1$1$1(0, settingsService, SettingsScopedService.class, "onBack", "onBack()V", 0);
            composerImpl2.g0(value);
        }
        RememberedValue onBack = (RememberedValue) value;
        composerImpl2.q(false);
        AppBars.showAppBar(null, string, false, (Function0) onBack, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}

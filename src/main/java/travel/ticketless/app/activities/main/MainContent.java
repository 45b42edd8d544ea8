/*
 * Composable content for the main screen that shows an alert card when an alert is available. It
 * observes the main view model's alert LiveData as Compose state. When the value is non-null, it
 * remembers a callback, keyed on the activity's navigator, that opens the alerts screen, and then
 * renders AlertCard with the alert and that callback. When the alert is null, nothing is drawn.
 */
package travel.ticketless.app.activities.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import kotlin.Function;

import app.main.handlers.MainNavigator;

import app.util2.AlertCardsKt;

import androidx.lifecycle.LiveData;

import co.zenbevo.android.lib.alerts.models.AlertModel;

import kotlin.Unit;

public final class MainContent implements Function2 {
    public final MainActivity activity;

    public MainContent(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        // Skip this content when nothing changed and the composer allows skipping.
        if ((((Number) flags).intValue() & 3) == 2) {
            Composer skippingComposer = composer;
            if (skippingComposer.getSkipping()) {
                skippingComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        MainActivity.Companion mainActivityCompanion = MainActivity.Companion;
        LiveData alertLiveData = this.activity.getMainViewModel().getAlertLiveData();
        // Seeds observeAsState with the LiveData's current value, so the first composition already
        // sees an existing alert instead of null.
        final AlertModel alertModel = (AlertModel) LiveDataAdapterKt.observeAsState(alertLiveData, alertLiveData.getValue(), composer, 0).getValue();
        if (alertModel != null) {
            final MainNavigator dependencies = this.activity.getNavigator();
            Composer composerImpl = composer;
            // The replace group encloses only the callback lookup, and AlertCard is called after
            // it ends.
            composerImpl.startReplaceGroup(-449112055);
            // Reports whether the navigator differs from the one seen in the last composition;
            // together with the Empty check, this decides whether the stored lambda is reused or
            // rebuilt.
            boolean changed = composerImpl.changed(dependencies);
            Object remembered = composerImpl.rememberedValue();
            // On first composition rememberedValue returns the Empty sentinel, so a lambda is
            // created the first time through.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                // Captures the navigator read in this composition, so a new navigator instance
                // replaces the stored lambda.
                remembered = (Function0<Unit>) () -> { dependencies.showAlerts(); return Unit.INSTANCE; };
                composerImpl.updateRememberedValue(remembered);
            }
            Function reference = (Function) remembered;
            composerImpl.endReplaceGroup();
            AlertCardsKt.AlertCard(alertModel, (Function0) reference, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}

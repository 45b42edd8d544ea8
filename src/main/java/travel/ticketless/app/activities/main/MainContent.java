package travel.ticketless.app.activities.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import compose.ComposeEmptyState;
import androidx.compose.runtime.Composer;

import references.RememberedValue;

import mainscreen.MainActivityCompanion;
import app.main.MainActivityDependencies;

import app.util2.AlertCards;

import androidx.lifecycle.I_2;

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
            androidx.compose.runtime.d_2 skippingComposer = (androidx.compose.runtime.d_2) composer;
            if (skippingComposer.D()) {
                skippingComposer.Q();
                return Unit.INSTANCE;
            }
        }
        MainActivityCompanion mainActivityCompanion = MainActivity.Companion;
        I_2 alertLiveData = this.activity.getMainViewModel().getAlertLiveData();
        // The alert is read through the composer, so a new LiveData value reaches this content on
        // the next pass.
        final AlertModel alertModel = (AlertModel) androidx.compose.runtime.livedata.a_2.a(alertLiveData, alertLiveData.getValue(), composer, 0).getValue();
        // While the alert is null, nothing is drawn and no section is opened.
        if (alertModel != null) {
            final MainActivityDependencies dependencies = this.activity.getNavigator();
            androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
            // The W call and q(false) enclose only the callback lookup, and AlertCard is called
            // after q(false).
            composerImpl.W(-449112055);
            boolean changed = composerImpl.i(dependencies);
            Object remembered = composerImpl.M();
            // The onAlertClick reference is rebuilt only if the navigator changed or the value
            // read back is EMPTY; otherwise the stored reference is reused.
            if (changed || remembered == ComposeEmptyState.EMPTY) {
                remembered = new MainActivity$initViewModels$7$1$1$1$1(0, dependencies, MainActivityDependencies.class, "onAlertClick", "onAlertClick()V", 0);
                composerImpl.g0(remembered);
            }
            RememberedValue reference = (RememberedValue) remembered;
            composerImpl.q(false);
            AlertCards.AlertCard(alertModel, (Function0) reference, composerImpl, 0);
        }
        return Unit.INSTANCE;
    }
}

package travel.ticketless.app.activities.stopCalls;

import androidx.compose.runtime.Composer;

import references.RememberedValue;

import stopcalls.StopCallsCompanion;
import app.stopcalls.StopCallsViewModel;

import components.BundleFactory;

import androidx.compose.runtime.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws the save button of the stop calls screen and binds it to the activity's handleSaveTrip.
 */
public final class StopCallsContent implements Function2 {
    public final StopCallsActivity activity;

    public StopCallsContent(StopCallsActivity stopCallsActivity) {
        this.activity = stopCallsActivity;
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
        StopCallsCompanion companion = StopCallsActivity.Companion;
        // Boolean.FALSE is used until savedTripLiveData supplies a value, so the button starts in
        // the unsaved state.
        boolean booleanValue = (Boolean) androidx.compose.runtime.livedata.a_2.a(((StopCallsViewModel) this.activity.getViewModel3()).savedTripLiveData, Boolean.FALSE, composer, 48).getValue();
        d_2 composerImpl2 = (d_2) composer;
        composerImpl2.W(-385240163);
        final StopCallsActivity stopCallsActivity = this.activity;
        boolean i = composerImpl2.i(stopCallsActivity);
        Object value = composerImpl2.M();
        // The handleSaveTrip reference is created only when the activity instance changes or
        // nothing is stored yet. Otherwise the stored one is reused.
        if (i || value == Composer.Companion.getEmpty()) {
            StopCallsActivity$prepareSaveButton$1$1$1$1$1 saveReference = new StopCallsActivity$prepareSaveButton$1$1$1$1$1(0, stopCallsActivity, StopCallsActivity.class, "handleSaveTrip", "handleSaveTrip()V", 0);
            composerImpl2.g0(saveReference);
            value = saveReference;
        }
        RememberedValue onSave = (RememberedValue) value;
        composerImpl2.q(false);
        BundleFactory.showSaveButton(booleanValue, (Function0) onSave, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}

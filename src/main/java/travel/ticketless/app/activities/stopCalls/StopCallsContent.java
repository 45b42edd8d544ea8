/*
 * Shows the stop calls screen's save button. It observes the view model's saved-trip LiveData as
 * composition state, starting at false until the LiveData supplies a value. It passes that
 * Boolean, with a remembered reference to the activity's handleSaveTrip method, to
 * BundleFactory.showSaveButton.
 */
package travel.ticketless.app.activities.stopCalls;

import androidx.compose.runtime.Composer;

import app.stopcalls.StopCallsViewModel2;

import components.BundleFactory;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StopCallsContent implements Function2 {
    public final StopCallsActivity activity;

    public StopCallsContent(StopCallsActivity stopCallsActivity) {
        this.activity = stopCallsActivity;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // observeAsState is given Boolean.FALSE as its initial value, so the first composition
        // shows the not-saved state before the LiveData emits. Each later emission changes the
        // state and can recompose this lambda.
        boolean booleanValue = (Boolean) LiveDataAdapterKt.observeAsState(((StopCallsViewModel2) this.activity.getViewModel()).getSavedTripLiveData(), Boolean.FALSE, composer, 48).getValue();
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        composerImpl2.startReplaceGroup(-385240163);
        final StopCallsActivity stopCallsActivity = this.activity;
        // The reference is rebuilt only when a different activity instance is passed. This keeps
        // one action object per activity across recompositions.
        boolean i = composerImpl2.changed(stopCallsActivity);
        Object value = composerImpl2.rememberedValue();
        if (i || value == Composer.Companion.getEmpty()) {
            // The reference binds the activity as receiver with JVM descriptor ()V, so it takes no
            // arguments and returns nothing. Invoking it calls handleSaveTrip on that activity.
            PrepareSaveButtonAction saveReference = new PrepareSaveButtonAction(0, stopCallsActivity, StopCallsActivity.class, "handleSaveTrip", "handleSaveTrip()V", 0);
            composerImpl2.updateRememberedValue(saveReference);
            value = saveReference;
        }
        PrepareSaveButtonAction onSave = (PrepareSaveButtonAction) value;
        composerImpl2.endReplaceGroup();
        BundleFactory.showSaveButton(booleanValue, (Function0) onSave, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}

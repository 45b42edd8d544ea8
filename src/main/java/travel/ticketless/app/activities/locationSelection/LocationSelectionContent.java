package travel.ticketless.app.activities.locationSelection;

import compose.ComposeEmptyState;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import travel.ticketless.app.activities.locationSelection.composable.LocationSelectionViewKt;

import kotlin.Unit;

public final class LocationSelectionContent implements Function2 {
    public final LocationSelectionActivity activity;

    public LocationSelectionContent(LocationSelectionActivity activity) {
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
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        // The W call and q(false) enclose only the callback lookup; the view is built after the
        // section is closed.
        composerImpl.W(-1193953855);
        LocationSelectionActivity locationSelectionActivity = this.activity;
        boolean changed = composerImpl.i(locationSelectionActivity);
        Object remembered = composerImpl.M();
        // A new callback is built only if the activity changed or the value read back is EMPTY;
        // otherwise the value read back is passed on unchanged.
        if (changed || remembered == ComposeEmptyState.EMPTY) {
            remembered = new LocationSelectionActivity$onCreate$1$1$1$1(locationSelectionActivity, null);
            composerImpl.g0(remembered);
        }
        composerImpl.q(false);
        // The first two arguments are null, and the callback is the only value supplied from here.
        LocationSelectionViewKt.LocationSelectionView(null, null, (Function1) remembered, composerImpl, 0);
        return Unit.INSTANCE;
    }
}

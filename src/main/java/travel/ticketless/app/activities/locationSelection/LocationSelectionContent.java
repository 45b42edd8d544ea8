package travel.ticketless.app.activities.locationSelection;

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
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Composer composerImpl = composer;
        // The startReplaceGroup call and endReplaceGroup enclose only the callback lookup; the view is built after the
        // section is closed.
        composerImpl.startReplaceGroup(-1193953855);
        LocationSelectionActivity locationSelectionActivity = this.activity;
        boolean changed = composerImpl.changed(locationSelectionActivity);
        Object remembered = composerImpl.rememberedValue();
        // A new callback is built only if the activity changed or the value read back is EMPTY;
        // otherwise the value read back is passed on unchanged.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = LocationSelectionActivityExtensionsKt.userLocationProvider(locationSelectionActivity);
            composerImpl.updateRememberedValue(remembered);
        }
        composerImpl.endReplaceGroup();
        // The first two arguments are null (the last argument, 3, takes their defaults), and the callback is the only value supplied from here.
        LocationSelectionViewKt.LocationSelectionView(null, null, (Function1) remembered, composerImpl, 0, 3);
        return Unit.INSTANCE;
    }
}

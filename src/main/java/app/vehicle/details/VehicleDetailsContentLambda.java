/*
 * Compose content function for the vehicle details panel, where variant chooses the body. Any
 * variant other than 0 wraps a remembered variant-0 lambda in AppThemeLocals.AppTheme. Variant 0
 * renders VehicleDetailsContentView from the fragment view model's panel state controller and the
 * dependency holder. Both bodies return Unit and may skip their work on recomposition.
 */
package app.vehicle.details;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment;
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable.VehicleDetailsContentViewKt;

import kotlin.Lazy;
import kotlin.Unit;

import app.theme3.AppThemeLocals;

public final class VehicleDetailsContentLambda implements Function2 {
    public final int variant;
    public final VehicleDetailsContentFragment fragment;

    public VehicleDetailsContentLambda(VehicleDetailsContentFragment vehicleDetailsContentFragment, int i) {
        this.variant = i;
        this.fragment = vehicleDetailsContentFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                // Skip the content when the composer allows skipping this group
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Lazy.getValue creates the InfoPanelViewModel on first access and returns the
                    // same instance afterwards.
                    VehicleDetailsContentViewKt.VehicleDetailsContentView(((app.infopanel.InfoPanelViewModel) ((Lazy) this.fragment.viewModelLazy).getValue()).getPanelStateController(), this.fragment.dependencyHolder, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ComposerImpl composerImpl2;
                // The && short-circuits, so the composer is cast to ComposerImpl only when the low
                // two change bits equal 2.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    // rememberComposableLambda reuses one wrapper under a fixed key across
                    // recompositions and updates it with the freshly built variant-0 lambda.
                    AppThemeLocals.AppTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-959005238, true, new VehicleDetailsContentLambda(this.fragment, 0), composer2, 54), composer2, 3072, 7);
                }
                return Unit.INSTANCE;
        }
    }
}

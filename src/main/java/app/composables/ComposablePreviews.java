/*
 * Supplies four preview bodies through one Function2 class: each shared instance carries a fixed
 * index, and invoke, called by Compose with a Composer and a changed value, branches on that
 * index. Index 0 reads the tertiary-variant colour from the theme locals and passes it to
 * ColorPalette.Show. Indices 1 and 2 build a bus route model and render
 * RouteDetailScreen.RouteDetailContent with a remembered callback. Index 3, or any other value,
 * takes the last branch. The holder classes in this package wrap these instances in
 * ComposableLambdaImpl.
 */
package app.composables;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import widgets.ColorPalette;
import app.alerts.ui.RouteDetailScreen;
import app.compose.ui.ServiceProvider;
import androidx.compose.ui.Modifier;
import app.theme3.AppThemeLocals;
import app.theme3.TicketlessColors;
import app.theme3.TicketlessType;
import androidx.compose.material.W_2;
import androidx.compose.runtime.Composer;
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel;
import co.zenbevo.android.lib.transit_api.model.TransitStopType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import kotlin.Unit;

/**
 * Preview composable bodies; the preview index selects which one runs.
 */
public final class ComposablePreviews implements Function2 {
    public static final ComposablePreviews busStopPreview = new ComposablePreviews(1);
    public static final ComposablePreviews noStopNamePreview = new ComposablePreviews(2);
    public static final ComposablePreviews routeHeaderPreview = new ComposablePreviews(0);
    public static final ComposablePreviews timePreview = new ComposablePreviews(3);
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own branches, and every other value,
     * including 3, runs the last one.
     */
    public final int previewIndex;

    public ComposablePreviews(int previewIndex) {
        this.previewIndex = previewIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer runtimeComposer;
        int i = previewIndex;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if (i == 0) {
            // This is Compose's skip check. When the low two bits of changed equal 2 and the
            // composer reports skipping, skipToGroupEnd keeps the group's previous output and
            // nothing is read or drawn. Each branch repeats it.
            if ((changed & 3) == 2 && (runtimeComposer = composer).getSkipping()) {
                runtimeComposer.skipToGroupEnd();
            } else {
                CompositionLocal compositionLocal = AppThemeLocals.LocalColors;
                // Consuming the local makes this body a reader of it, so a change of theme colours
                // recomposes it.
                long value = ((TicketlessColors) composer.consume(compositionLocal)).onTertiaryVariant;
                ColorPalette.Show(value, 0, composer, 0);
            }
        } else if (i == 1) {
            if ((changed & 3) == 2 && (runtimeComposer = composer).getSkipping()) {
                runtimeComposer.skipToGroupEnd();
            } else {
                TransitStopType stopType = TransitStopType.Bus;
                // Fixed sample data: the fourth argument is "Nowhere" here, and the index 2 branch
                // builds the same model with null in that position.
                TransitRouteModel model = new TransitRouteModel("agency", "X66", "0", "Nowhere", "#000000", "#FFFFFF", "Breeze", "breeze", "England", stopType, 55.0, 0.0);
                // This is a hand-written remember. The first composition finds the Empty sentinel,
                // creates ServiceProvider(7) and stores it. Later recompositions get the stored
                // instance back, so the callback handed to RouteDetailContent keeps its identity.
                composer.startReplaceGroup(956586787);
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = new ServiceProvider(7);
                    composer.updateRememberedValue(remembered);
                }
                Function0 callback = (Function0) remembered;
                composer.endReplaceGroup();
                RouteDetailScreen.RouteDetailContent(null, model, callback, composer, 384);
            }
        } else if (i == 2) {
            if ((changed & 3) == 2 && (runtimeComposer = composer).getSkipping()) {
                runtimeComposer.skipToGroupEnd();
            } else {
                TransitStopType stopType2 = TransitStopType.Bus;
                TransitRouteModel model2 = new TransitRouteModel("agency", "X66", "0", null, "#000000", "#FFFFFF", "Breeze", "breeze", "England", stopType2, 55.0, 0.0);
                // This replace group is separate from index 1's, so each branch holds its own
                // remembered callback.
                composer.startReplaceGroup(-323250043);
                Object remembered2 = composer.rememberedValue();
                if (remembered2 == Composer.Companion.getEmpty()) {
                    remembered2 = new ServiceProvider(7);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 callback2 = (Function0) remembered2;
                composer.endReplaceGroup();
                RouteDetailScreen.RouteDetailContent(null, model2, callback2, composer, 384);
            }
        } else {
            if ((changed & 3) == 2 && (runtimeComposer = composer).getSkipping()) {
                runtimeComposer.skipToGroupEnd();
            } else {
                Modifier emptyModifier = Modifier.Companion;
                // Derives a modifier from Modifier.Companion, the empty modifier, with the
                // arguments 8 and 4 before it is passed to W_2.b.
                Modifier modifier = androidx.compose.foundation.layout.a_2.m(emptyModifier, 8, 4);
                CompositionLocal compositionLocal2 = AppThemeLocals.LocalTypography;
                // Passes the fixed text "00:00" together with the h6SemiBold style taken from
                // LocalTypography. The remaining arguments are constants.
                W_2.b("00:00", modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        ((TicketlessType) composer.consume(compositionLocal2)).h6SemiBold, composer, 54, 3072, 57340);
            }
        }
        // Every branch, skipped or not, returns Unit, as the Function2 contract used by Compose
        // expects.
        return Unit.INSTANCE;
    }
}

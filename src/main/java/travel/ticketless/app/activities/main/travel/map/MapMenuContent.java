/*
 * Composable content that draws the map's action buttons from the current menu state. Each
 * composition reads MenuViewState from the State passed in, then builds or reuses three callbacks
 * in separate remembered groups. These open the favourite stop list through the fragment's
 * MapCoordinator, run a MapPanelAction for the fragment, and open the map layers. All four values
 * go to ActionButtons. The groups must be entered in the same order on every composition so their
 * remembered slots line up.
 */
package travel.ticketless.app.activities.main.travel.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Function;

import app.alerts.ui.ActionButtonsKt;

import app.map.layers.MapPanelAction;
import app.map.layers.MenuViewState;
import mapcore.MapCoordinator;

import kotlin.Unit;

public final class MapMenuContent implements Function2 {
    public final MapFragment fragment;
    public final State menuState;

    public MapMenuContent(MapFragment fragment, State menuState) {
        this.fragment = fragment;
        this.menuState = menuState;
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
        // Reading the State during composition means a change to the menu state triggers
        // recomposition of this content.
        MenuViewState menuViewState = (MenuViewState) this.menuState.getValue();
        MapFragment mapFragment = this.fragment;
        // The coordinator is fetched on every composition; only a different instance causes the
        // favourites lambda to be rebuilt.
        MapCoordinator panelViewContract = mapFragment.getMapCoordinator();
        Composer composerImpl = composer;
        // Three sections follow in a fixed order (favourites, panel action, layers), each with its
        // own key and one matching endReplaceGroup().
        composerImpl.startReplaceGroup(-93221671);
        boolean coordinatorChanged = composerImpl.changed(panelViewContract);
        Object favouritesCallback = composerImpl.rememberedValue();
        // The Empty sentinel is read once and reused for the first-composition check in all three
        // groups.
        Object empty = Composer.Companion.getEmpty();
        if (coordinatorChanged || favouritesCallback == empty) {
            Function0<Unit> favouritesReference = () -> { panelViewContract.openFavouriteStopList(); return Unit.INSTANCE; };
            composerImpl.updateRememberedValue(favouritesReference);
            favouritesCallback = favouritesReference;
        }
        Function favouritesValue = (Function) favouritesCallback;
        composerImpl.endReplaceGroup();
        Function0 onShowFavourites = (Function0) favouritesValue;
        composerImpl.startReplaceGroup(-93219135);
        boolean fragmentChanged = composerImpl.changed(mapFragment);
        Object panelAction = composerImpl.rememberedValue();
        if (fragmentChanged || panelAction == empty) {
            // Built from the fragment and 5, then used below as a Function0, so the cast relies on
            // MapPanelAction implementing that interface.
            panelAction = new MapPanelAction(mapFragment, 5);
            composerImpl.updateRememberedValue(panelAction);
        }
        Function0 onPanelAction = (Function0) panelAction;
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-93212473);
        // Reads this.fragment again instead of reusing mapFragment; both hold the same field value
        // within one invocation.
        MapFragment layersFragment = this.fragment;
        boolean layersChanged = composerImpl.changed(layersFragment);
        Object layersCallback = composerImpl.rememberedValue();
        if (layersChanged || layersCallback == empty) {
            layersCallback = (Function0<Unit>) () -> { layersFragment.openMapLayers(); return Unit.INSTANCE; };
            composerImpl.updateRememberedValue(layersCallback);
        }
        Function layersValue = (Function) layersCallback;
        composerImpl.endReplaceGroup();
        // Callbacks are passed in favourites, panel action, layers order, matching the group order
        // above.
        ActionButtonsKt.ActionButtons(menuViewState, onShowFavourites, onPanelAction, (Function0) layersValue, composerImpl, 0);
        return Unit.INSTANCE;
    }
}

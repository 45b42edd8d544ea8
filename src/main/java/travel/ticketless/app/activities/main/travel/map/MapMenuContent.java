package travel.ticketless.app.activities.main.travel.map;

import compose.ComposeEmptyState;
import androidx.compose.runtime.Composer;
import compose.EmptySentinel;
import compose.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import references.RememberedValue;

import app.alerts.ui.ActionButtonsKt;

import app.map.layers.MapPanelAction;
import app.map.layers.MenuViewState;
import app.map.layers.PanelViewContract;

import kotlin.Unit;

public final class MapMenuContent implements Function2 {
    public final MapFragment fragment;
    public final MutableState menuState;

    public MapMenuContent(MapFragment fragment, MutableState menuState) {
        this.fragment = fragment;
        this.menuState = menuState;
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
        // The menu state is read before any section opens, so ActionButtons gets the value current
        // at this pass.
        MenuViewState menuViewState = (MenuViewState) this.menuState.getValue();
        MapFragment mapFragment = this.fragment;
        PanelViewContract panelViewContract = mapFragment.mapCoordinator;
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        // Three sections follow in a fixed order (favourites, panel action, layers), each with its
        // own key and one matching q(false).
        composerImpl.W(-93221671);
        boolean coordinatorChanged = composerImpl.i(panelViewContract);
        Object favouritesCallback = composerImpl.M();
        // The sentinel is read once and used in all three checks.
        EmptySentinel empty = ComposeEmptyState.EMPTY;
        // The favourites callback is keyed on the coordinator, not the fragment, so replacing
        // mapCoordinator alone rebuilds it.
        if (coordinatorChanged || favouritesCallback == empty) {
            MapFragment$prepareMenu$1$1$1$1 favouritesReference = new MapFragment$prepareMenu$1$1$1$1(0, panelViewContract, PanelViewContract.class, "onShowFavouriteStopList", "onShowFavouriteStopList()V", 0);
            composerImpl.g0(favouritesReference);
            favouritesCallback = favouritesReference;
        }
        RememberedValue favouritesValue = (RememberedValue) favouritesCallback;
        composerImpl.q(false);
        Function0 onShowFavourites = (Function0) favouritesValue;
        composerImpl.W(-93219135);
        boolean fragmentChanged = composerImpl.i(mapFragment);
        Object panelAction = composerImpl.M();
        // The panel action is rebuilt only if the fragment changed or nothing usable was read
        // back.
        if (fragmentChanged || panelAction == empty) {
            panelAction = new MapPanelAction(mapFragment, 5);
            composerImpl.g0(panelAction);
        }
        Function0 onPanelAction = (Function0) panelAction;
        composerImpl.q(false);
        composerImpl.W(-93212473);
        MapFragment layersFragment = this.fragment;
        boolean layersChanged = composerImpl.i(layersFragment);
        Object layersCallback = composerImpl.M();
        // The layers callback is also keyed on the fragment, but it is checked in its own section,
        // separate from the panel action.
        if (layersChanged || layersCallback == empty) {
            layersCallback = new MapFragment$prepareMenu$1$1$3$1(0, layersFragment, MapFragment.class, "showMapLayersDialog", "showMapLayersDialog()V", 0);
            composerImpl.g0(layersCallback);
        }
        RememberedValue layersValue = (RememberedValue) layersCallback;
        composerImpl.q(false);
        ActionButtonsKt.ActionButtons(menuViewState, onShowFavourites, onPanelAction, (Function0) layersValue, composerImpl, 0);
        return Unit.INSTANCE;
    }
}

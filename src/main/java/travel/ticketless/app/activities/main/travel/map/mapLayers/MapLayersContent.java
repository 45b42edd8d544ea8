/*
 * Draws the map layers sheet for a MapLayersDialogFragment. It observes the view model's
 * view-state LiveData, starting from a default MapViewState until the first value arrives. It then
 * builds five callbacks: dismiss, plus four preference setters on MapLayersViewModel. Each
 * callback is cached in the composer's remembered slot inside its own replace group, and the state
 * and callbacks are passed to MapLayersScreen.MapLayersSheet. The view model is obtained through
 * the fragment's lazy holder at every step rather than kept in a field.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import kotlin.Function;

import screens.MapLayersScreen;

import map.state.MapLayersViewModel;
import map.state.MapFilterViewModel;
import map.state.MapViewState;

import androidx.lifecycle.LiveData;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Compose content lambda invoked with a Composer and a changed-flags Number; it always returns
 * Unit.INSTANCE.
 */
public final class MapLayersContent implements Function2 {
    /**
     * Source of both the view model and the dismiss target, and also the key that decides whether
     * the dismiss callback is rebuilt.
     */
    public final MapLayersDialogFragment fragment;

    public MapLayersContent(MapLayersDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerImpl = composer;
        // Nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            MapLayersDialogFragment fragment = this.fragment;
            // The same view model is viewed as MapFilterViewModel, which is where getViewState
            // comes from.
            LiveData viewStateData = ((MapFilterViewModel) (MapLayersViewModel) ((Lazy) fragment.getMapLayersViewModelLazy()).getValue()).getViewState();
            // Worked through: 0x1ff & 2 is 2, so the second flag is true, while 0x1ff & 0x40 and
            // 0x1ff & 0x80 are non-zero, so both lists are EmptyList. The initial state is
            // therefore true, true, four falses, two empty lists and true.
            MapViewState initialState = new MapViewState(true, (0x1ff & 2) != 0, false, false, false, false,
                    (0x1ff & 0x40) != 0 ? EmptyList.INSTANCE : null, (0x1ff & 0x80) != 0 ? EmptyList.INSTANCE : null, true);
            // observeAsState yields initialState until the LiveData emits, then triggers
            // recomposition on each new value.
            MapViewState value = (MapViewState) LiveDataAdapterKt.observeAsState(viewStateData, initialState, composer, 48).getValue();
            // Each callback has its own replace group with a distinct key. Every startReplaceGroup
            // must be matched by endReplaceGroup before the next one opens, or the slot table
            // falls out of step.
            composerImpl.startReplaceGroup(2001374573);
            boolean i2 = composerImpl.changed(fragment);
            Object M3 = composerImpl.rememberedValue();
            Object emptySentinel = Composer.Companion.getEmpty();
            // The empty sentinel is fetched once above and compared against in all five blocks. A
            // callback is rebuilt only when its key object changed or its slot was never filled.
            if (i2 || M3 == emptySentinel) {
                M3 = new CloseMapLayersAction(0, fragment, MapLayersDialogFragment.class, "dismiss", "dismiss()V", 0);
                composerImpl.updateRememberedValue(M3);
            }
            Function rememberedValue = (Function) M3;
            composerImpl.endReplaceGroup();
            Function0 function0 = (Function0) rememberedValue;
            Object viewModelLazy = fragment.getMapLayersViewModelLazy();
            MapLayersViewModel mapLayersViewModel = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.startReplaceGroup(2001376284);
            boolean i3 = composerImpl.changed(mapLayersViewModel);
            Object M4 = composerImpl.rememberedValue();
            if (i3 || M4 == emptySentinel) {
                // setPreference takes a RouteItemMatcher and a boolean, which is why this callback
                // is cast to Function2 while the later ones are Function1.
                M4 = new MapLayerToggleHandler(2, mapLayersViewModel, MapLayersViewModel.class, "setPreference", "setPreference(Lapp/map/layers/RouteItemMatcher;Z)V", 0);
                composerImpl.updateRememberedValue(M4);
            }
            Function rememberedValue2 = (Function) M4;
            composerImpl.endReplaceGroup();
            Function2 function2 = (Function2) rememberedValue2;
            MapLayersViewModel mapLayersViewModel2 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.startReplaceGroup(2001378889);
            boolean i4 = composerImpl.changed(mapLayersViewModel2);
            Object M5 = composerImpl.rememberedValue();
            if (i4 || M5 == emptySentinel) {
                // Passes a StopFilter to setTransitFilterPreference.
                M5 = new TransitFilterToggleHandler(1, mapLayersViewModel2, MapLayersViewModel.class, "setTransitFilterPreference", "setTransitFilterPreference(Lapp/filter2/StopFilter;)V", 0);
                composerImpl.updateRememberedValue(M5);
            }
            Function rememberedValue3 = (Function) M5;
            composerImpl.endReplaceGroup();
            Function1 function1 = (Function1) rememberedValue3;
            MapLayersViewModel mapLayersViewModel3 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.startReplaceGroup(2001382128);
            boolean i5 = composerImpl.changed(mapLayersViewModel3);
            Object M6 = composerImpl.rememberedValue();
            if (i5 || M6 == emptySentinel) {
                // Passes a CustomLocationFiltersUseCase.Filter to
                // setCustomLocationFilterPreference.
                M6 = new CustomLocationFilterToggleHandler(1, mapLayersViewModel3, MapLayersViewModel.class, "setCustomLocationFilterPreference", "setCustomLocationFilterPreference(Ltravel/ticketless/app/usecase/customLocationFilters/CustomLocationFiltersUseCase$Filter;)V", 0);
                composerImpl.updateRememberedValue(M6);
            }
            Function rememberedValue4 = (Function) M6;
            composerImpl.endReplaceGroup();
            Function1 function12 = (Function1) rememberedValue4;
            MapLayersViewModel mapLayersViewModel4 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.startReplaceGroup(2001385128);
            boolean i6 = composerImpl.changed(mapLayersViewModel4);
            Object M7 = composerImpl.rememberedValue();
            if (i6 || M7 == emptySentinel) {
                // Passes a single boolean to setButtonLabelsPreference.
                M7 = new MapLabelsToggleHandler(1, mapLayersViewModel4, MapLayersViewModel.class, "setButtonLabelsPreference", "setButtonLabelsPreference(Z)V", 0);
                composerImpl.updateRememberedValue(M7);
            }
            Function rememberedValue5 = (Function) M7;
            composerImpl.endReplaceGroup();
            // Arguments follow the order the callbacks were built: dismiss, layer toggle, transit
            // filter, custom location filter and button labels. The second argument is null.
            MapLayersScreen.MapLayersSheet(value, null, function0, function2, function1, function12, (Function1) rememberedValue5, composerImpl, 0, 2);
        }
        return Unit.INSTANCE;
    }
}

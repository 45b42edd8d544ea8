package travel.ticketless.app.activities.main.travel.map.mapLayers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import composition.ComposeEmptyState;
import androidx.compose.runtime.Composer;
import composition.EmptySentinel;

import callables.RememberedValue;

import screens.MapLayersScreen;

import map.state.MapLayersViewModel;
import layers.MapLayersViewModelImpl;
import map.state.MapViewState;

import androidx.lifecycle.N_2;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Builds the map layers sheet for the fragment. It wires dismiss and each view model setter as a
 * callback that is reused until the check on its target is true.
 */
public final class MapLayersContent implements Function2 {
    public final MapLayersDialogFragment fragment;

    public MapLayersContent(MapLayersDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        androidx.compose.runtime.d_2 composerImpl = (androidx.compose.runtime.d_2) composer;
        // Nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.D()) {
            composerImpl.Q();
        } else {
            MapLayersDialogFragment fragment = this.fragment;
            N_2 viewStateData = ((MapLayersViewModelImpl) (MapLayersViewModel) ((Lazy) fragment.mapLayersViewModel$delegate).getValue()).viewState;
            // 0x1ff has bits 0 through 8 set. So 0x1ff & 2 is 2 and the second flag is true, and
            // the 0x40 and 0x80 tests both pass, giving EmptyList rather than null for both lists.
            MapViewState initialState = new MapViewState(true, (0x1ff & 2) != 0, false, false, false, false,
                    (0x1ff & 0x40) != 0 ? EmptyList.INSTANCE : null, (0x1ff & 0x80) != 0 ? EmptyList.INSTANCE : null, true);
            MapViewState value = (MapViewState) androidx.compose.runtime.livedata.a_2.a(viewStateData, initialState, composer, 48).getValue();
            composerImpl.W(2001374573);
            boolean i2 = composerImpl.i(fragment);
            Object M3 = composerImpl.M();
            EmptySentinel emptySentinel = ComposeEmptyState.EMPTY;
            // A new callback is built only when the fragment check is true or nothing is stored
            // yet. Otherwise the earlier instance is reused.
            if (i2 || M3 == emptySentinel) {
                M3 = new MapLayersDialogFragment$initViews$2$1$1$1(0, fragment, MapLayersDialogFragment.class, "dismiss", "dismiss()V", 0);
                composerImpl.g0(M3);
            }
            RememberedValue rememberedValue = (RememberedValue) M3;
            composerImpl.q(false);
            Function0 function0 = (Function0) rememberedValue;
            Object viewModelLazy = fragment.mapLayersViewModel$delegate;
            MapLayersViewModel mapLayersViewModel = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.W(2001376284);
            boolean i3 = composerImpl.i(mapLayersViewModel);
            Object M4 = composerImpl.M();
            if (i3 || M4 == emptySentinel) {
                // The leading number is the arity of the wrapped method and must match the cast
                // that follows. It is 2 for setPreference as Function2, 1 for the single-argument
                // setters as Function1, and 0 for dismiss.
                M4 = new MapLayersDialogFragment$initViews$2$1$2$1(2, mapLayersViewModel, MapLayersViewModel.class, "setPreference", "setPreference(Ltravel/ticketless/app/activities/main/travel/map/MapPreference;Z)V", 0);
                composerImpl.g0(M4);
            }
            RememberedValue rememberedValue2 = (RememberedValue) M4;
            composerImpl.q(false);
            Function2 function2 = (Function2) rememberedValue2;
            MapLayersViewModel mapLayersViewModel2 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.W(2001378889);
            boolean i4 = composerImpl.i(mapLayersViewModel2);
            Object M5 = composerImpl.M();
            if (i4 || M5 == emptySentinel) {
                M5 = new MapLayersDialogFragment$initViews$2$1$3$1(1, mapLayersViewModel2, MapLayersViewModel.class, "setTransitFilterPreference", "setTransitFilterPreference(Ltravel/ticketless/app/usecase/transitFilters/TransitFiltersUseCase$Filter;)V", 0);
                composerImpl.g0(M5);
            }
            RememberedValue rememberedValue3 = (RememberedValue) M5;
            composerImpl.q(false);
            Function1 function1 = (Function1) rememberedValue3;
            MapLayersViewModel mapLayersViewModel3 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.W(2001382128);
            boolean i5 = composerImpl.i(mapLayersViewModel3);
            Object M6 = composerImpl.M();
            if (i5 || M6 == emptySentinel) {
                M6 = new MapLayersDialogFragment$initViews$2$1$4$1(1, mapLayersViewModel3, MapLayersViewModel.class, "setCustomLocationFilterPreference", "setCustomLocationFilterPreference(Ltravel/ticketless/app/usecase/customLocationFilters/CustomLocationFiltersUseCase$Filter;)V", 0);
                composerImpl.g0(M6);
            }
            RememberedValue rememberedValue4 = (RememberedValue) M6;
            composerImpl.q(false);
            Function1 function12 = (Function1) rememberedValue4;
            MapLayersViewModel mapLayersViewModel4 = (MapLayersViewModel) ((Lazy) viewModelLazy).getValue();
            composerImpl.W(2001385128);
            boolean i6 = composerImpl.i(mapLayersViewModel4);
            Object M7 = composerImpl.M();
            if (i6 || M7 == emptySentinel) {
                M7 = new MapLayersDialogFragment$initViews$2$1$5$1(1, mapLayersViewModel4, MapLayersViewModel.class, "setButtonLabelsPreference", "setButtonLabelsPreference(Z)V", 0);
                composerImpl.g0(M7);
            }
            RememberedValue rememberedValue5 = (RememberedValue) M7;
            composerImpl.q(false);
            // Arguments are positional. The transit filter, custom location filter and button
            // label callbacks are all Function1, so swapping them still compiles but wires the
            // wrong setter.
            MapLayersScreen.MapLayersSheet(value, null, function0, function2, function1, function12, (Function1) rememberedValue5, composerImpl, 0, 2);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Builds the route information map screen inside composition. It reads the fragment's view model
 * state and creates a sheet state that starts hidden, plus a SheetDragState. Both are combined in
 * one RouteSheetState that is kept across recompositions. Two effects are launched, one keyed on
 * the selected stop and one on the current sheet value. The sheet content and map content lambdas
 * are then handed, with the theme's container color, to androidx.compose.material3.e_2.a.
 */
package travel.ticketless.app.activities.routeInformation.fragment;

import app.map.RouteInfoState;
import app.map.SelectedStop;

import app.routeinformation.internal.RouteSheetComposable;

import app.theme3.AppThemeLocals;
import app.theme3.TicketlessColors;

import binding.RouteSheetState;
import binding.SheetDragState;

import composables.ComposableLambdas;

import currentPickerDate.EmptySentinel;
import androidx.compose.runtime.Composer;
import currentPickerDate.MutableState;
import currentPickerDate.SideEffects;

import androidx.compose.material3.C_2;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.e_2;
import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Invoked with the composer and an integer of change flags. The fragment is captured by both
 * effects and both content lambdas, while the view is only forwarded to RouteSheetComposable.
 */
public final class RouteMapContent implements Function2 {
    public final RouteInformationMapFragment fragment;
    public final ComposeView view;

    public RouteMapContent(RouteInformationMapFragment routeInformationMapFragment, ComposeView composeView) {
        this.fragment = routeInformationMapFragment;
        this.view = composeView;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the flags equal 2 and the composer's
        // D() check holds. For example, flags 6 give 6 & 3 = 2 and may skip, while flags 7 give 3
        // and always recompose.
        if ((((Number) obj2).intValue() & 3) == 2) {
            d_2 composerImpl = (d_2) composer;
            if (composerImpl.D()) {
                composerImpl.Q();
                return Unit.INSTANCE;
            }
        }
        RouteInformationMapFragment routeInformationMapFragment = this.fragment;
        final MutableState routeInfoState = e_2.c(routeInformationMapFragment.getViewModel().state, composer);
        C_2 sheetState = androidx.compose.material3.e_2.j(SheetValue.Hidden, composer, 390, 2);
        if ((2 & 1) != 0) {
            sheetState = androidx.compose.material3.e_2.j(null, composer, 0, 7);
        }
        EmptySentinel empty = Composer.Companion.getEmpty();
        d_2 composerImpl2 = (d_2) composer;
        Object value = composerImpl2.M();
        // The drag state is created only while the slot still holds the empty sentinel, so the
        // same SheetDragState instance is reused on later recompositions.
        if (value == empty) {
            value = new SheetDragState();
            composerImpl2.g0(value);
        }
        SheetDragState dragState = (SheetDragState) value;
        // The non-short-circuit | runs both checks every time, so each input is checked even when
        // the first one already reports a change.
        boolean changed = ((d_2) composer).g(sheetState) | ((d_2) composer).g(dragState);
        d_2 composerImpl3 = (d_2) composer;
        Object scaffoldValue = composerImpl3.M();
        // A new RouteSheetState is built when either input changed or nothing is stored yet, which
        // keeps it paired with the current sheet state and drag state.
        if (changed || scaffoldValue == empty) {
            scaffoldValue = new RouteSheetState(sheetState, dragState);
            composerImpl3.g0(scaffoldValue);
        }
        final RouteSheetState routeSheetState = (RouteSheetState) scaffoldValue;
        final SelectedStop map = ((RouteInfoState) routeInfoState.getValue()).selectedStop;
        d_2 composerImpl4 = (d_2) composer;
        composerImpl4.W(-643353860);
        // The stop effect lambda is rebuilt when the fragment, the state holder or the sheet state
        // reports a change, so the stored lambda captures the current objects.
        boolean i8 = composerImpl4.i(routeInformationMapFragment) | composerImpl4.g(routeInfoState) | composerImpl4.g(routeSheetState);
        Object value2 = composerImpl4.M();
        if (i8 || value2 == Composer.Companion.getEmpty()) {
            value2 = new RouteInformationMapFragment$onCreateView$1$1$1$1$1(routeInformationMapFragment, routeSheetState, routeInfoState, null);
            composerImpl4.g0(value2);
        }
        Function2 stopEffect = (Function2) value2;
        composerImpl4.q(false);
        // Relaunched whenever the selected stop changes
        SideEffects.launchedEffect(stopEffect, composerImpl4, map);
        // The current sheet value read here is the key of the second effect, so it has to be read
        // on each composition.
        final SheetValue onSheetStateChanged = routeSheetState.sheetState.a();
        composerImpl4.W(-643344828);
        boolean i9 = composerImpl4.g(routeSheetState) | composerImpl4.i(routeInformationMapFragment);
        Object value3 = composerImpl4.M();
        if (i9 || value3 == Composer.Companion.getEmpty()) {
            value3 = new RouteInformationMapFragment$onCreateView$1$1$1$2$1(routeSheetState, routeInformationMapFragment, null);
            composerImpl4.g0(value3);
        }
        Function2 sheetEffect = (Function2) value3;
        composerImpl4.q(false);
        // Relaunched whenever the sheet value changes
        SideEffects.launchedEffect(sheetEffect, composerImpl4, onSheetStateChanged);
        long v = ((TicketlessColors) composerImpl4.l(AppThemeLocals.LocalColors)).material.containerColor();
        // routeSheetState is passed as the third argument. The first lambda wraps
        // RouteSheetComposable with the state holder, fragment, sheet state and view, and the last
        // wraps RouteInformationMapContent for the fragment.
        androidx.compose.material3.e_2.a(ComposableLambdas.rememberLambda(585422667, composerImpl4, new RouteSheetComposable(routeInfoState, routeInformationMapFragment, routeSheetState, this.view, 0)), null, routeSheetState, 0, 0.0f, null, v, 0L, 0.0f, 0.0f, null, false, null, null, 0L, 0L, ComposableLambdas.rememberLambda(767856309, composerImpl4, new RouteInformationMapContent(routeInformationMapFragment)), composerImpl4, 3078, 1572864);
        return Unit.INSTANCE;
    }
}

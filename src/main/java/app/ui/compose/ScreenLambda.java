/*
 * Stores the arguments of one of seven composable calls, picked by a kind the caller passes in,
 * and replays that call when invoked with a composer and an int. target and first are cast back to
 * whatever types the selected case needs, so a kind paired with the wrong arguments fails with
 * ClassCastException only at invoke time. Cases 0 to 3 call app composables and return Unit; case
 * 4, case 5 and the default forward the raw changed value and the incoming int to Stripe functions
 * and return their results.
 */
package app.ui.compose;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import app.alerts.ui.ScreenKt;
import app.alerts.ui.SectionKt;

import app.layout.ColumnScope;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.jvm.functions.Function1;

import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable.VehicleDetailsContentViewKt;
import travel.ticketless.app.ui.googleMap.GoogleMapContract$RouteManager$Route;
import travel.ticketless.app.ui.googleMap2.GoogleMapRoutes;
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel;

import kotlin.Unit;
import app.values.ValueProvider;

public final class ScreenLambda implements Function2 {

    /**
     * Not range-checked: 0 to 5 pick their own cases, and every other value, negative ones
     * included, runs the TextFieldUIKt.t call.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final boolean enabled;
    public final int changed;

    public ScreenLambda(Object target, Object first, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Fills the same slots as the other constructor in a different parameter order; the
     * ValueProvider lands in first and is cast by whichever case kind selects.
     */
    public ScreenLambda(Object target, boolean enabled, ValueProvider valueProvider, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.first = valueProvider;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer screenComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                // Cases 0 to 3 drop the incoming flags after a null check and return Unit.
                // They set the low changed bit first; for example, 0 becomes 1.
                ScreenKt.Screen((clock.ClockItem) this.target, this.enabled, (Function1) this.first, screenComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer sectionComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                SectionKt.Section((Modifier) this.target, this.enabled, (androidx.compose.runtime.internal.ComposableLambdaImpl) this.first, sectionComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer occupancyComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                // Cases 2 and 3 share one slot layout: the Modifier in target, the occupancy level
                // or route in first.
                VehicleDetailsContentViewKt.OccupancyLevel((Modifier) this.target, (TicketlessOccupancyLevel) this.first, this.enabled, occupancyComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer routeComposer = (androidx.compose.runtime.Composer) composerObj;
                ((Integer) flagsObj).getClass();
                GoogleMapRoutes.RouteMap((Modifier) this.target, (GoogleMapContract$RouteManager$Route) this.first, this.enabled, routeComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
                // Unlike cases 0 to 3, this and the remaining cases use the incoming int and pass
                // changed without setting bit 0, so a changed of 0 stays 0.
                int intValue = ((Integer) flagsObj).intValue();
                // Here target is an AddPaymentMethod state and first a Function1 callback.
                return CustomerSheetScreenKt.m((CustomerSheetViewState.AddPaymentMethod) this.target, (Function1) this.first, this.enabled, this.changed, composer, intValue);
            case 5:
                androidx.compose.runtime.Composer appBarComposer = (androidx.compose.runtime.Composer) composerObj;
                int appBarFlags = ((Integer) flagsObj).intValue();
                // Here target is a ColumnScope and first a String.
                return LinkAppBarKt.c((ColumnScope) this.target, (String) this.first, this.enabled, this.changed, appBarComposer, appBarFlags);
            default:
                androidx.compose.runtime.Composer dropdownComposer = (androidx.compose.runtime.Composer) composerObj;
                int dropdownFlags = ((Integer) flagsObj).intValue();
                // Default branch: target must be a TextFieldIcon.Dropdown and first a Function1,
                // or the casts throw.
                Function1 callback = (Function1) this.first;
                return TextFieldUIKt.t((TextFieldIcon.Dropdown) this.target, this.enabled, callback, this.changed, dropdownComposer, dropdownFlags);
        }
    }
}

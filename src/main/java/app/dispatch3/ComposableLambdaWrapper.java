/*
 * Bundles up to three captured values, a changed int and a kind tag into one Function2 over a
 * Composer and an Integer, and invoke uses kind to pick which composable receives those values.
 * The caller picks a field layout with one of two constructors. Each invoke then casts the stored
 * Objects to that kind's parameter types, so a wrong pairing is not caught when the object is
 * built and only fails with ClassCastException when it is invoked. Nothing is mutated after
 * construction, so invoking the same instance again repeats the same call with the same values.
 */
package app.dispatch3;

import app.map.AlertsState;

import androidx.compose.runtime.Composer;
import currentPickerDate.RecomposeUtils;

import app.map.Timetables;

import app.galrovel.RouteWithAlerts;

import app.favourites.rows.RouteItem;

import app.compose.ui.CustomLinkItem;

import app.vehicle.details.VehicleRealTime;

import androidx.compose.ui.Modifier;

import app.util2.ComposeComponents;
import app.util2.ItemComposables;
import app.util2.LabelComposables;

import app.alerts.ui.AlertsComposables;
import app.alerts.ui.AlertsView;
import app.alerts.ui.DialogExtensions;
import app.alerts.ui.LinkListComposables;
import app.alerts.ui.RouteDetailScreen;
import app.alerts.ui.RouteItemComposables;
import app.alerts.ui.SettingsComposables;

import app.billing.DatePickerViewState;

import app.filter.FilterViewModel;

import app.trip.history.TripHistoryPresenter;
import app.trip.history.TripHistoryScreen;
import app.trip.history.TripHistoryState;

import app.pelmetor.ui.TravelTokenErrorMapper;
import app.pelmetor.ui.TravelTokenTypeListCoordinator;
import app.pelmetor.ui.TravelTokenTypeListViewModel;

import app.ticketing.nav.SelectTravelTokenRepository;
import app.ticketing.nav.PelmeTorStore;
import app.ticketing.nav.PelmeTorViewModelBase;

import location.viewmodel.LocationState;
import location.viewmodel.LocationViewModel;

import settings.BooleanSetting;

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel;
import co.zenbevo.android.lib.trips.models.PassengerTripFareModel;
import co.zenbevo.android.lib.trips.models.PassengerTripIconModel;

import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.LinkAppBarState;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType;
import com.stripe.android.paymentsheet.ui.RemovePaymentMethodDialogUIKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt;
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor;
import com.stripe.android.paymentsheet.ui.SepaMandateActivityKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;

import java.util.List;

import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function1;

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract$ViewState$LocationType;
import travel.ticketless.app.activities.locationSelection.composable.LocationSelectionViewKt;
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable.VehicleDetailsContentViewKt;
import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;
import travel.ticketless.app.activities.pelmetor.PelmeTorContract$TokenList$Model$TravelToken;
import travel.ticketless.app.activities.pelmetor.composable.TokenRowKt;
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenTypeListViewKt;
import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;
import travel.ticketless.app.ui.googleMap2.GoogleMapRoutes;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    // Selects which composable this lambda invokes.
    public final int kind;
    /**
     * First captured value, cast per kind: a Modifier in most kinds, but a FilterViewModel in kind
     * 0, a BooleanSetting in kind 5, a List in kind 13 and a Throwable in the default branch.
     */
    public final Object first;
    /**
     * Third captured value; kinds 2, 6, 8, 12 and the default branch read their data model from
     * here, which matches the layout of the constructor taking a Function0.
     */
    public final Object third;
    /**
     * Second captured value; in kinds 2, 6, 8, 12 and the default branch it is cast back to
     * Function0 and passed as the last value argument.
     */
    public final Object second;
    /**
     * Flag bits fixed at construction; invoke either forwards them untouched or ORs in 1 first, so
     * a stored 4 reaches updateChangedFlags as 5.
     */
    public final int changed;

    // Note: here the second argument is stored as the third value and the callback as the second.
    public ComposableLambdaWrapper(Object obj, Object obj2, Function0 composeNodeFactory, int i, int i2) {
        // kind comes from the last argument and changed from the one before it, so (m, route,
        // onClick, 0, 2) gives kind 2, changed 0, route in third and onClick in second.
        this.kind = i2;
        this.first = obj;
        this.third = obj2;
        this.second = composeNodeFactory;
        this.changed = i;
    }

    /**
     * Keeps arguments in order, first to first, second to second, third to third, with kind again
     * from the last int, so (m, token, onSelect, 0, 21) selects TokenRow.
     */
    public ComposableLambdaWrapper(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    /**
     * Every branch casts obj2 to Integer and then unboxes it or asks for its class, so a
     * non-Integer throws ClassCastException and a null throws NullPointerException before any
     * composable runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // There are two calling patterns. Most kinds adjust the flags here and return
        // Unit.INSTANCE. Kinds 15 to 20 pass changed through unmodified with the incoming int
        // and return whatever the callee returns.
        switch (this.kind) {
            case 0:
                // The incoming int is read only to check its type and is then dropped; the flags
                // sent on come from changed alone.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing with 1 sets the lowest bit: a stored changed of 6 becomes 7 and a stored 7
                // stays 7 before updateChangedFlags sees it.
                int $changed = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // second and third must both hold Function0 instances, in the order ConfirmDialog
                // takes them.
                ComposeComponents.ConfirmDialog((FilterViewModel) this.first, (Function0) this.second, (Function0) this.third, composer, $changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed2 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                AlertsView.AlertsContent((Modifier) this.first, (AlertsState) this.second, (Function1) this.third, composer2, $changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed3 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // The route is read from third and the callback from second, so this kind expects
                // the Function0 constructor's layout.
                RouteDetailScreen.RouteDetailContent((Modifier) this.first, (TransitRouteModel) this.third, (Function0) this.second, composer3, $changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed4 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                RouteTimetableComponentsKt.StopsTable((Modifier) this.first, (Timetables) this.second, (eu.wewox.lazytable.d_2) this.third, composer4, $changed4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed5 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Same shape as kind 1, with a RouteWithAlerts in second and a Function1 in third.
                AlertsComposables.RouteAlertItem((Modifier) this.first, (RouteWithAlerts) this.second, (Function1) this.third, composer5, $changed5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed6 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // first is a BooleanSetting rather than a Modifier here, and second has to be a
                // Function2 while third is a Function1.
                SettingsComposables.SettingItem((BooleanSetting) this.first, (Function2) this.second, (Function1) this.third, composer6, $changed6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed7 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Like kind 2, the item sits in third and the Function0 in second.
                RouteItemComposables.RouteItemRow((Modifier) this.first, (RouteItem) this.third, (Function0) this.second, composer7, $changed7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed8 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                LinkListComposables.LinkItem((Modifier) this.first, (CustomLinkItem) this.second, (Function1) this.third, composer8, $changed8);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed9 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Also reads the model from third and the Function0 from second.
                VehicleDetailsContentViewKt.VehicleHeader((Modifier) this.first, (VehicleRealTime) this.third, (Function0) this.second, composer9, $changed9);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed10 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // third must be a kotlin ListBuilder itself, not just any List, or the cast
                // throws.
                VehicleDetailsContentViewKt.FeatureSection((Modifier) this.first, (String) this.second, (ListBuilder) this.third, composer10, $changed10);
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed11 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                LabelComposables.LabelRow((Modifier) this.first, (String) this.second, (androidx.compose.runtime.internal.a_2) this.third, composer11, $changed11);
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed12 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Takes a view model in first instead of a Modifier, with the state in second and
                // a Function1 in third.
                LocationSelectionViewKt.LocationSelectionView((LocationViewModel) this.first, (LocationState) this.second, (Function1) this.third, composer12, $changed12);
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed13 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // The location type is read from third and the Function0 from second, matching
                // kinds 2, 6 and 8.
                LocationSelectionViewKt.LocationTypeConfirmButton((Modifier) this.first, (LocationSelectionContract$ViewState$LocationType) this.third, (Function0) this.second, composer13, $changed13);
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed14 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // third is cast to Integer without unboxing, so a null stored there reaches
                // RouteMarkers unchanged instead of throwing.
                GoogleMapRoutes.RouteMarkers((List) this.first, (String) this.second, (Integer) this.third, composer14, $changed14);
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed15 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Both second and third hold Function1 callbacks, passed in stored order.
                ItemComposables.DateSelector((DatePickerViewState) this.first, (Function1) this.second, (Function1) this.third, composer15, $changed15);
                return Unit.INSTANCE;
            case 15:
                Composer p1 = (Composer) obj;
                // Unlike the branches above, the incoming int is kept and passed as the callee's
                // last argument.
                int it = ((Integer) obj2).intValue();
                Function1 onBack = (Function1) this.third;
                int testTag = this.changed;
                // Argument order is the three values, then the raw changed, then the Composer,
                // then the incoming int; swapping the two ints would give the callee the wrong
                // value in each slot.
                return LinkAppBarKt.b((LinkAppBarState) this.first, (Function0) this.second, onBack, testTag, p1, it);
            case 16:
                Composer p12 = (Composer) obj;
                int it2 = ((Integer) obj2).intValue();
                Function0 callback = (Function0) this.second;
                int testTag2 = this.changed;
                // The Function0 sits in second and the String in third, the layout the Function0
                // constructor produces.
                return BacsMandateButtonKt.a((BacsMandateButtonType) this.first, (String) this.third, callback, testTag2, p12, it2);
            case 17:
                Composer p13 = (Composer) obj;
                int it3 = ((Integer) obj2).intValue();
                DisplayableSavedPaymentMethod paymentMethod = (DisplayableSavedPaymentMethod) this.first;
                Function0 onDeletePaymentMethod = (Function0) this.second;
                Function0 onDismiss = (Function0) this.third;
                int testTag3 = this.changed;
                // second and third must both be Function0, so either constructor can build this
                // kind.
                return RemovePaymentMethodDialogUIKt.a(paymentMethod, onDeletePaymentMethod, onDismiss, testTag3, p13, it3);
            case 18:
                Composer p14 = (Composer) obj;
                int it4 = ((Integer) obj2).intValue();
                SelectSavedPaymentMethodsInteractor interactor = (SelectSavedPaymentMethodsInteractor) this.first;
                PaymentSheetScreen.SelectSavedPaymentMethods.CvcRecollectionState cvcRecollectionState = (PaymentSheetScreen.SelectSavedPaymentMethods.CvcRecollectionState) this.second;
                Modifier modifier = (Modifier) this.third;
                int testTag4 = this.changed;
                // The Modifier is last, in third, unlike the kinds that take it in first, and
                // second holds the nested CVC recollection state.
                return SavedPaymentMethodTabLayoutUIKt.g(interactor, cvcRecollectionState, modifier, testTag4, p14, it4);
            case 19:
                Composer p15 = (Composer) obj;
                int it5 = ((Integer) obj2).intValue();
                Function0 onCancelClicked = (Function0) this.third;
                int testTag5 = this.changed;
                // first is a String, while second and third both hold Function0 callbacks.
                return SepaMandateActivityKt.a((String) this.first, (Function0) this.second, onCancelClicked, testTag5, p15, it5);
            case 20:
                Composer p16 = (Composer) obj;
                int it6 = ((Integer) obj2).intValue();
                Modifier modifier2 = (Modifier) this.third;
                int testTag6 = this.changed;
                // first and second are cast to Integer without unboxing, so nulls pass through to
                // the callee.
                return UpdatePaymentMethodUIKt.d((Integer) this.first, (Integer) this.second, modifier2, testTag6, p16, it6);
            case 21:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed16 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Back to the flag-adjusting pattern: token in second, selection callback in
                // third.
                TokenRowKt.TokenRow((Modifier) this.first, (PelmeTorContract$TokenList$Model$TravelToken) this.second, (Function1) this.third, composer16, $changed16);
                return Unit.INSTANCE;
            case 22:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed17 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // None of the three values is a Modifier; view model, coordinator and error mapper
                // go over in stored order.
                TravelTokenTypeListViewKt.TravelTokenTypeListView((TravelTokenTypeListViewModel) this.first, (TravelTokenTypeListCoordinator) this.second, (TravelTokenErrorMapper) this.third, composer17, $changed17);
                return Unit.INSTANCE;
            case 23:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed18 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Same pattern as kind 22, with a view model, a repository and a store.
                DialogExtensions.PurchaseTokenSelector((PelmeTorViewModelBase) this.first, (SelectTravelTokenRepository) this.second, (PelmeTorStore) this.third, composer18, $changed18);
                return Unit.INSTANCE;
            case 24:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed19 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // The presenter, its state and the screen are passed straight through in stored
                // order.
                TripHistoryComposablesKt.TripHistoryScreen((TripHistoryPresenter) this.first, (TripHistoryState) this.second, (TripHistoryScreen) this.third, composer19, $changed19);
                return Unit.INSTANCE;
            case 25:
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).getClass();
                int $changed20 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // Both the fare and the icon model come from the fields, after the Modifier in
                // first.
                TripHistoryComposablesKt.TripHistoryFareRow((Modifier) this.first, (PassengerTripFareModel) this.second, (PassengerTripIconModel) this.third, composer20, $changed20);
                return Unit.INSTANCE;
            default:
                // Every kind not listed above, including 26 and higher and any negative value,
                // lands here, so an unexpected kind calls the error view instead of throwing.
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed21 = RecomposeUtils.updateChangedFlags(this.changed | 1);
                // The Throwable is in first, the screen in third and the retry-style Function0 in
                // second, the Function0 constructor's layout.
                TripHistoryComposablesKt.TripHistoryErrorView((Throwable) this.first, (TripHistoryScreen) this.third, (Function0) this.second, composer21, $changed21);
                return Unit.INSTANCE;
        }
    }
}

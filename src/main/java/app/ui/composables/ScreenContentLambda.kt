/*
 * Holds a deferred call to one of many screen, row or library composables so it can be re-invoked
 * later with a fresh composer and flag word. The two stored arguments are cast to the types the
 * chosen target expects, so each kind must be paired with matching first and second values or the
 * cast throws ClassCastException. Kinds 0 to 18 call app composables with flags rebuilt from
 * changedBits. Kinds 19 to 28 and every other value pass changedBits, the composer and the raw
 * flag word through to payment-sheet library functions and return their result. No state is held
 * beyond the four constructor fields.
 */
package app.ui.composables

import sheet.SheetActions
import sheet.SheetItem
import sheet.SheetState

import modifier.UiModifier

import uikit.ItemRowUi
import uikit.SelectionUi

import composables.ListUi
import composables.OptionsUi
import composables.PanelUi
import composables.SheetUi

import androidx.compose.foundation.t_2

import account.AccountActions
import account.AccountState

import items.ItemModel
import items.ItemSelection

import controller.ScreenController

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.state.WalletsProcessingState
import com.stripe.android.paymentsheet.ui.EditPaymentMethodKt
import com.stripe.android.paymentsheet.ui.EditPaymentMethodViewState
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.paymentsheet.ui.PrimaryButtonKt
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel

import kotlin.jvm.internal.MutablePropertyReference0Impl

import card.CardActions
import card.CardState
import cardui.CardComposables
import common.UnitResult
import content.ContentActions
import customlocation.CustomLocationActions
import customlocation.CustomLocationState
import app.ui.transitions.Fn0
import app.ui.transitions.Fn2
import inject.InstanceProvider
import layout.LayoutScope
import panel.PanelActions
import panel.PanelState
import routeinfo.RouteInfoActions
import routeinfo.RouteInfoState
import runtime.RecomposeFlags
import runtime.UiComposer
import vehicledetails.VehicleDetailsActions
import vehicledetails.VehicleDetailsInfo
import vehicledetails.VehicleDetailsState

import travel.ticketless.app.activities.main.account.composable.AccountComposables
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.composable.CustomLocationComposables
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable.VehicleDetailsComposables
import travel.ticketless.app.activities.routeInformation.composable.RouteInformationComposables
import travel.ticketless.app.ui.googleMap2.GoogleMapComposables

/**
 * first and second are the target's two leading arguments, changedBits is the flag word captured
 * when the call was set up, and kind selects the target. All four are read-only after
 * construction.
 */
class ScreenContentLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val changedBits: Int, @JvmField val kind: Int) : Fn2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as UiComposer
        // The raw flag word is used only by kinds 19 and above; kinds 0 to 18 ignore it and derive
        // their flags from changedBits instead.
        val changed = changedArg as Int
        // Kinds 0..18 restart an app composable and yield Unit; the others return the library restart result.
        return when (kind) {
            in 0..18 -> UnitResult.INSTANCE.also {
                // Bit 0 is always set before the update, so the result depends only on
                // changedBits. For example, changedBits 6 becomes 7, and 7 stays 7.
                val i = RecomposeFlags.updateChanged(changedBits or 1)
                // This inner when has no else branch. The outer range already limits kind to 0
                // through 18, and each of those values has a case here.
                when (kind) {
                    0 -> RouteInformationComposables.routeInformationScreen(first as RouteInfoState, second as RouteInfoActions, composer, i)
                    1 -> RouteInformationComposables.transitRouteRow(first as TransitRouteModel, second as Fn0<*>, composer, i)
                    2 -> PanelUi.panelScreen(first as PanelState, second as PanelActions, composer, i)
                    // Kinds 3 and 4 differ in their list cast: kind 3 requires an ArrayList
                    // specifically, while kind 4 accepts any List.
                    3 -> PanelUi.panelList(first as UiModifier, second as ArrayList<*>, composer, i)
                    4 -> ListUi.itemList(first as UiModifier, second as List<*>, composer, i)
                    5 -> ListUi.contentSection(first as UiModifier, second as ContentActions, composer, i)
                    6 -> com.google.maps.android.compose.c_2.a(first as MutablePropertyReference0Impl, second as Fn0<*>, composer, i)
                    7 -> SheetUi.sheetScreen(first as SheetState, second as SheetActions, composer, i)
                    8 -> SheetUi.sheetItem(first as SheetItem, second as Function1<*, *>, composer, i)
                    9 -> CustomLocationComposables.customLocationPanel(first as CustomLocationState, second as CustomLocationActions, composer, i)
                    10 -> CustomLocationComposables.locationTitle(first as String, second as String, composer, i)
                    11 -> OptionsUi.optionList(first as List<*>, second as Function1<*, *>, composer, i)
                    12 -> CardComposables.cardScreen(first as CardState, second as CardActions, composer, i)
                    13 -> VehicleDetailsComposables.vehicleDetailsPanel(first as VehicleDetailsState, second as VehicleDetailsActions, composer, i)
                    14 -> VehicleDetailsComposables.vehicleDetailsSection(first as UiModifier, second as VehicleDetailsInfo, composer, i)
                    // second may be null here because it is cast to Int?. Most other targets cast
                    // to non-null types, which reject null.
                    15 -> GoogleMapComposables.markerLayer(first as List<*>, second as Int?, composer, i)
                    16 -> AccountComposables.accountScreen(first as AccountState, second as AccountActions, composer, i)
                    17 -> ItemRowUi.itemRow(first as ItemModel, second as Fn0<*>, composer, i)
                    18 -> SelectionUi.selectionRow(first as ItemSelection, second as Function1<*, *>, composer, i)
                }
            }
            // From this kind on, the library call's own result is returned instead of UnitResult.
            // changedBits is also passed as a separate argument ahead of the composer rather than
            // being merged into the flags.
            19 -> SignUpScreenKt.d(first as SignUpViewModel, second as ScreenController, changedBits, composer, changed)
            20 -> AutocompleteScreenKt.b(first as InstanceProvider, second as String, changedBits, composer, changed)
            21 -> USBankAccountEmittersKt.a(first as USBankAccountFormViewModel, second as USBankAccountFormArguments, changedBits, composer, changed)
            22 -> EditPaymentMethodKt.g(first as EditPaymentMethodViewState, second as Function1<*, *>, changedBits, composer, changed)
            23 -> PaymentSheetScreenKt.k(first as BaseSheetViewModel, second as PaymentSheetFlowType, changedBits, composer, changed)
            24 -> PaymentSheetScreenKt.f(first as LayoutScope, second as WalletsProcessingState, changedBits, composer, changed)
            25 -> PaymentSheetScreenKt.a(first as t_2, second as PaymentSheetScreen, changedBits, composer, changed)
            // Kind 26 takes another Fn2 as its second argument, so a ScreenContentLambda instance
            // can itself be supplied there.
            26 -> PaymentSheetScreenKt.b(first as BaseSheetViewModel, second as Fn2<*, *, *>, changedBits, composer, changed)
            // Kind 27 also accepts a null second value through its Int? cast. Any kind above 28,
            // and any negative kind, reaches the final else and calls the card-brand update. Such
            // a kind therefore fails on the CardBrand cast unless first really is a CardBrand.
            27 -> PrimaryButtonKt.a(first as String, second as Int?, changedBits, composer, changed)
            28 -> PrimaryButtonNewKt.a(first as LayoutScope, second as Fn0<*>, changedBits, composer, changed)
            else -> UpdatePaymentMethodUIKt.e(first as CardBrand, second as UiModifier, changedBits, composer, changed)
        }
    }
}

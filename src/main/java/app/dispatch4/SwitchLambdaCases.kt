/*
 * Gives each case of SwitchLambda its body. Every switchN casts the lambda's first, second and
 * third values and the invoked input to the types that case needs, so a value of another type
 * throws ClassCastException. Cases 0, 4 and 5 build an authorized call from the session and a
 * repository's api and return its Single, and cases 6 to 9 pass the four values on with the input
 * last. Cases 10 to 12 open a link through a weakly held fragment's link handler. The rest store
 * text and run a token action, turn live vehicles into map markers, build the wallet state, or
 * pass a checkout action on.
 */
package app.dispatch4

import android.content.Context
import android.widget.TextView
import app.callbacks.TokenAction
import app.checkout2.ShowCheckoutAction
import app.configuration.Configuration
import app.forms.FormController
import app.geometry.Placement
import app.info.InfoFragment
import app.info.InfoViewHolder
import app.info.LinkItem
import app.infobindings.LinkItemBinding
import app.livevehicles.LiveVehiclesRepository
import app.passengertrips.PassengerTripRepository
import app.paymentdetails.CardPaymentDetails
import app.paymentmethods.PaymentMethodRepository
import app.purchaseflow.PurchaseFlowNavigator
import app.runtime.EffectScope
import app.runtime.MutableValue
import app.session.Session
import app.ticketing.WalletState
import app.tracking.TrackedState
import app.util2.OccupancyUtils
import app.util2.UrlHelper
import mapmarker.VehicleMarker
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayOccupancyModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayPositionModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodCreateRequestModel
import co.zenbevo.android.lib.tickets_api.model.request.TicketGiftRequest
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import co.zenbevo.android.lib.trips.models.PassengerTripListModel
import com.stripe.android.core.Logger
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.paymentsheet.CustomerStateHolder
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.menu.MenuKt
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Optional
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.onboardingWelcome.OnboardingWelcomeDialogFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.ticket.onboarding.LocationOnboardingFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * The cases of [SwitchLambda] that nothing in the program builds (0, 4 to 13 and 15 to 17): the classes and
 * members they name exist in no file of the program. They stay out of the build, and are not
 * dispatched by SwitchLambda.invoke, until those exist.
 */

internal fun SwitchLambda.switch0(input: Any?): Any? {
    // The input must be the session; its credentials give the authorization header.
    val session = input as Session
    // The first value must be the repository, and only its api is used.
    val api = (first as TicketGiftRepository).api
    // The request takes third, a string, before second, a list of strings.
    return api.giftTicket(
        session.credentials.authorization(),
        TicketGiftRequest(third as String, second as List<String?>),
    )
}

internal fun SwitchLambda.switch4(input: Any?): Any? {
    val session = input as Session
    val api = (first as PaymentMethodRepository).api
    // The call is made for the session's account, with the payment definition's id and the card
    // details' name, value and reference.
    val authorization: String = session.credentials.authorization()
    val accountId: String = session.account.id
    val definitionId: String = (second as PaymentDefinitionModel).id
    val details = third as CardPaymentDetails
    return api.createPaymentMethod(
        authorization,
        accountId,
        PaymentMethodCreateRequestModel(definitionId, details.name, details.value, details.reference),
    )
}

internal fun SwitchLambda.switch5(input: Any?): Any? {
    val session = input as Session
    val api = (first as PassengerTripRepository).api
    val authorization: String = session.credentials.authorization()
    // A null time sends null for both time parameters. Otherwise both carry the same ISO offset
    // string, which ends in "Z" for a zero offset.
    val time = second as ZonedDateTime?
    val trips: Single<PassengerTripListModel> = api.fetchTrips(
        authorization,
        time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        third as Int?,
    )
    // The same scheduler is handed to both calls on the Single.
    val scheduler: Scheduler = Schedulers.c
    return trips.f(scheduler).i(scheduler)
}

/**
 * Arguments go on in slot order, first to third, with the input last; cases 7 to 9 follow the same
 * pattern.
 */
internal fun SwitchLambda.switch6(input: Any?): Any? {
    return GooglePayLauncherModule.a(
        first as Context,
        second as ErrorReporter,
        third as Logger,
        input as GooglePayEnvironment,
    )
}

internal fun SwitchLambda.switch7(input: Any?): Any? {
    return USBankAccountEmittersKt.b(
        first as USBankAccountFormViewModel,
        second as FormController,
        third as USBankAccountFormArguments,
        input as EffectScope,
    )
}

internal fun SwitchLambda.switch8(input: Any?): Any? {
    return DefaultPaymentMethodVerticalLayoutInteractor.Companion.c(
        first as BaseSheetViewModel,
        second as PaymentMethodMetadata,
        third as CustomerStateHolder,
        input as String,
    )
}

/**
 * Unlike cases 6 to 8, here second and third are both TrackedState values.
 */
internal fun SwitchLambda.switch9(input: Any?): Any? {
    return MenuKt.b(
        first as MutableValue,
        second as TrackedState,
        third as TrackedState,
        input as Placement,
    )
}

internal fun SwitchLambda.switch10(input: Any?): Any {
    // The fragment is held weakly, so once it has been collected nothing happens and Unit is still
    // returned.
    val locationOnboardingFragment = (first as WeakReference<*>).get() as LocationOnboardingFragment?
    if (locationOnboardingFragment != null) {
        val linkHandler = locationOnboardingFragment.linkHandler
        // Without a link handler, no link opens.
        if (linkHandler != null) {
            // The link is the app config's location onboarding link, read through second's
            // configuration, and it opens with the text view's context.
            UrlHelper.open(
                linkHandler,
                ((second as LocationOnboardingFragment).configuration as Configuration).appConfig().locationOnboardingLink(),
                (third as TextView).context,
            )
        }
    }
    return Unit
}

internal fun SwitchLambda.switch11(input: Any?): Any {
    val infoFragment = (first as WeakReference<*>).get() as InfoFragment?
    if (infoFragment != null) {
        val linkHandler = infoFragment.linkHandler
        if (linkHandler != null) {
            // The URL comes from the link item, and the context comes from the holder's bound text
            // view.
            UrlHelper.open(
                linkHandler,
                (second as LinkItem).url,
                ((third as InfoViewHolder).binding as LinkItemBinding).textView.context,
            )
        }
    }
    return Unit
}

internal fun SwitchLambda.switch12(input: Any?): Any {
    val onboardingWelcomeDialogFragment = (first as WeakReference<*>).get() as OnboardingWelcomeDialogFragment?
    if (onboardingWelcomeDialogFragment != null) {
        val linkHandler = onboardingWelcomeDialogFragment.linkHandler
        if (linkHandler != null) {
            // Here second supplies the context, and third is the URL itself.
            val context = (second as OnboardingWelcomeDialogFragment).context
            UrlHelper.open(linkHandler, third as String, context)
        }
    }
    return Unit
}

internal fun SwitchLambda.switch13(input: Any?): Any {
    // The text is stored in the value first, then passed with the token to the action.
    val text = input as String
    (third as MutableValue).setValue(text)
    (first as TokenAction).invoke(second as TravelToken, text)
    return Unit
}

internal fun SwitchLambda.switch15(input: VehicleDisplayListModel): Any {
    // One marker is made per vehicle, in the list's order, and the second flag goes to every
    // marker unchanged.
    return (input.vehicles as Iterable<VehicleDisplayModel>).map { vehicle ->
        val appConfig = ((first as LiveVehiclesRepository).configuration as Configuration).appConfig()
        val booleanValue = second as Boolean
        // An empty Optional leaves isSelected null on all markers. A selected id "v1" makes it
        // true for vehicle v1 and false for the rest.
        val selectedId = (third as Optional<*>).orElse(null) as String?
        val isSelected: Boolean? = if (selectedId != null) selectedId == vehicle.id else null
        val position: VehicleDisplayPositionModel = vehicle.position
        // Only latitude and longitude go into the location; the bearing is passed separately.
        val locationModel = LocationModel(position.latitude, position.longitude)
        val occupancy: VehicleDisplayOccupancyModel? = vehicle.occupancy
        // Occupancy is only shown when the app config enables it
        val level: TicketlessOccupancyLevel? = if (occupancy != null) {
            // The level is null when there is no occupancy, no value, or occupancy is turned off.
            // Otherwise the value, as a Double, is ranked against the config's thresholds.
            var occupancyValue: Number? = occupancy.value
            if (occupancyValue != null) {
                if (!appConfig.isOccupancyEnabled()) {
                    occupancyValue = null
                }
                if (occupancyValue != null) {
                    OccupancyUtils.occupancyLevel(appConfig.occupancyThresholds(), occupancyValue.toDouble())
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        VehicleMarker(
            vehicle.id,
            vehicle.name,
            vehicle.lineName,
            vehicle.description,
            vehicle.type,
            vehicle.operatorName,
            booleanValue,
            vehicle.destination,
            vehicle.origin,
            vehicle.colour,
            locationModel,
            position.bearing,
            level,
            vehicle.updatedAt,
            isSelected,
        )
    }
}

internal fun SwitchLambda.switch16(input: TicketListModel?): Any? {
    // A null list model or a null ticket list gives null instead of a WalletState.
    return input?.tickets?.let { tickets ->
        val walletViewModel = first as WalletViewModel
        // The smartcard number is null when the Optional is empty or the token has no smartcard.
        WalletState(
            tickets,
            walletViewModel.clock,
            second as TicketingType,
            ((third as Optional<*>).orElse(null) as TravelTokenModel?)?.smartcard?.number,
            walletViewModel.fareRules,
        )
    }
}

internal fun SwitchLambda.switch17(input: CheckoutRequestAddressModel): Any {
    val navigator = first as PurchaseFlowNavigator
    // The checkout action carries the smartcard product, the third string and the address given as
    // input.
    val checkoutAddress = ShowCheckoutAction(
        second as SmartcardProductModel,
        third as String,
        input,
    )
    androidx.navigation.g_2.a(navigator.activity, R.id.tripEditActivityCoordinator).p(checkoutAddress)
    return Unit
}

/*
 * Runs one of ten callbacks for an RxJava stream, picked by caseIndex. Each callback casts target,
 * argument and the emitted value to the types its case expects, so pairing the wrong types with an
 * index fails with ClassCastException. The callbacks cover map marker selection, product list
 * caching, sign-in email routing, ending a trip from a timer, coupon updates, checkout gating on
 * the device lock warning, validation logging, ticket validity posting and showing gifting
 * progress.
 */
package app.map

import app.alerts.ui.ClassUtils
import app.alerts.ui.ContextChecks
import app.billing.EventSignal
import app.billing.GiftingViewModel
import java.util.Optional
import coupon.CouponData
import app.logging.Logger2
import app.nav.destinations.TicketDeviceLockWarning
import app.products2.CacheUpdate
import app.products2.ProductRepository
import app.store.CachePolicy
import app.tickets2.TicketValidationViewModel
import app.trip.events.AlertsLoading
import app.trip.events.EndEvent
import app.trip.events.ErrorState
import app.trip.events.LoadingState
import app.trip.events.Outcome
import app.trip.events.StartEvent
import app.trips.TripStateManager
import app.trips.TripStateWatcher
import travel.ticketless.app.databinding.EmailBinding
import travel.ticketless.app.databinding.FragmentTicketGiftBinding as GiftingBinding
import app.util2.ClockAndCurveUtils
import app.util2.ViewUtils
import app.util2.hideKeyboard
import app.ticket.display.TicketStatus
import validation.ValidationResult
import android.content.Intent
import android.util.Patterns
import android.view.View
import io.reactivex.rxjava3.functions.Consumer
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketNotFoundException
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketNotValidException
import travel.ticketless.app.activities.purchase.gifting.GiftingFragment
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

/**
 * Consumer that runs one of several callbacks, chosen by [caseIndex], against [target] and [argument].
 */
class SwitchingConsumer(val target: Any, val caseIndex: Int, val argument: Any) :
    Consumer<Any> {
  override fun accept(arg: Any) {
    when (caseIndex) {
      // Emits the stop paired with the argument string as the newly selected marker.
      0 -> (target as RouteInformationViewModel).markerSubject
          .onNext(Optional.of<Any>(Pair(argument as String, arg as TransitStopModel)))
      1 -> {
        val model = (arg as ProductListModel)
        val pr = target as ProductRepository
        // Caches the list under "product_list_model:" plus the argument, for example
        // "product_list_model:abc". The write happens before the CacheUpdate signal is emitted.
        pr.storeManager
            .getStore(StoreType.GLOBAL)
            .put("product_list_model:" + (argument as String), model, CachePolicy)
        pr.stateSubject.onNext(CacheUpdate)
      }
      2 -> {
        val input = (target as EmailBinding).emailInput
        val entry = input.text.toString()
        val hasEmail = Patterns.EMAIL_ADDRESS.matcher(entry).matches()
        val fragment = argument as SignInFragment
        when {
          hasEmail -> fragment.coordinator.openEmail(entry)
          !hasEmail -> fragment.coordinator.openEmail(null)
        }
      }
      3 -> {
        // Ends the trip with the start's token and tag, timestamped from the watcher's clock, with
        // "Timer" as the source and full confidence.
        val model = (arg as StartEvent)
        val end = EndEvent(
            location = null,
            token = model.token,
            tag = model.tag,
            timestamp = ClockAndCurveUtils.zonedDateTimeNow((argument as TripStateWatcher).clock),
            metadata = mapOf("source" to "Timer"),
            probability = 1.0
        )
        (target as TripStateManager).handleTripEvent(end)
      }
      4 -> {
        val basket = (arg as BasketModel)
        val viewModel = target as GiftingViewModel
        // Does nothing when no coupon is held yet; otherwise it replaces the coupon with a copy
        // carrying the argument as its code.
        val value = viewModel.couponSubject.value as CouponData? ?: return
        viewModel.couponSubject.onNext(value.withCode(argument as String))
      }
      5 -> {
        // When the emitted flag is true and the device lock warning should show, a navigation
        // signal is posted instead of starting checkout. In every other case checkout is observed
        // with the intent.
        val open = (arg as Boolean)
        val intent = argument as Intent
        val vm = target as GiftingViewModel
        when {
          open -> {
            val isLocked =
                ContextChecks.shouldShow(vm.ticketRepository, TicketDeviceLockWarning.INSTANCE)
            when {
              isLocked -> vm.navigationEvents.postValue(EventSignal)
              !isLocked -> vm.observeCheckout(intent)
            }
          }
          !open -> vm.observeCheckout(intent)
        }
      }
      6 -> {
        val viewModel = target as GiftingViewModel
        // Pushes the argument coupon with its code cleared, not the subject's current value.
        viewModel.couponSubject.onNext((argument as CouponData).withCode(null))
      }
      7 -> {
        val value = ClassUtils.javaClassOf(target as TicketValidationViewModel)
        // Logs the validUntil of the Pair's first Outcome, and prints "null" when that outcome has
        // no data.
        Logger2.debug(
            value,
          "=== Next validation refresh on ${(((argument as Pair<*, *>).first as Outcome<*>).dataOrNull() as ValidationResult?)?.let { it.validUntil }}"
        )
      }
      8 -> {
        val outcome = (arg as Outcome<*>)
        val vm = target as TicketValidationViewModel
        val liveData = vm.durationLiveData
        val data = outcome.dataOrNull() as TicketListModel?

        data?.findTicket(argument as String)?.let { ticket ->
          when {
            !TicketStatus.isExpired(ticket, vm.clock) && !TicketStatus.isCancelled(ticket) ->
              liveData.postValue(AlertsLoading(ticket))
            else -> liveData.postValue(ErrorState(ticket, TicketNotValidException()))
          }
          // Posts the whole minutes left, floored at zero. For example, an expiry 150 seconds
          // ahead posts "2", and one 90 seconds past gives -1, posted as "0".
          ticket.expiry?.let { expiry ->
            vm.durationState.postValue(java.time.Duration.between(vm.clock.instant(), expiry.toInstant()).toMinutes().coerceAtLeast(0L).toString())
          }
          // Returning here keeps a found ticket from also being reported as not found.
          return
        }

        // While data is still loading, a missing ticket is not yet reported as an error.
        if (outcome !is LoadingState) {
          liveData.postValue(ErrorState(null, TicketNotFoundException()))
        }
      }
      else -> {
        // Any other caseIndex shows the gifting progress bar, hides the keyboard and marks the
        // fragment as loading.
        val vm = target as GiftingBinding
        vm.giftingProgressBar.visibility = View.VISIBLE
        hideKeyboard(vm.emailEditText)
        (argument as GiftingFragment).setLoading(true)
      }
    }
  }
}

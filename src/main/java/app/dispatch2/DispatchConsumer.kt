/*
 * Routes one RxJava value to one of many unrelated UI, view-model, service or logging actions,
 * chosen by the integer caseId fixed at construction. Each branch casts owner, and usually value,
 * to the exact types that branch expects, so a mismatched pairing fails with a ClassCastException
 * at accept time. Several branches share one logging pattern: check the level with Logger2, take a
 * caller frame from the current stack trace, and log a LogMessage. The branches share no state
 * between calls; the locals declared at the top of accept are reused inside a single call only.
 */
package app.dispatch2

import android.util.Patterns
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import app.account.UserInfoRefresher
import app.agency.AgencyPresenceViewModel
import app.agency.AgencyUtils
import app.agencyinfo.transforms.ReservationPairSelector
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.alerts.ui.ClassUtils
import app.alerts.ui.DialogExtensions
import app.config2.ClientConfigSource
import agency.links.CustomLinksViewModel
import agency.links.Update as LinksUpdate
import agency.links.UiState
import app.dialog.DialogManagerImpl
import app.favourites.FavouritesSync
import app.forgotpassword.PlaceholderHolder
import app.logging.LogMessage
import app.logging.Logger2
import app.onboarding.NextPressed
import app.onboarding.OnboardingEvent
import app.onboarding.PreviousPressed
import app.onboarding.ShowNextPage
import app.onboarding.ShowPreviousPage
import app.outcome.LoadingState as LoadingOutcome
import app.outcome.Outcome
import app.result.BasketResult
import app.util2.ClockAndCurveUtils
import sorting.SortComparator as ReservationComparator
import app.reservations2.ReservationsViewModel
import app.reserve.outbound.OutboundTripsViewModel
import tamper.TamperViewModel as TamperStateViewModel
import app.stopcalls.StopCallsViewModel2
import app.store.CachedObservable
import rx.view.AfterTextChangeEvent
import app.ticket.display.TicketActionFunction
import app.tickets2.TicketActivityHost
import app.transit.ArrivalUpdateHandler
import app.util2.IntentLauncher
import app.util2.ReservationChecks
import app.util2.ResultUtils
import app.util2.ViewUtils
import vehicles.VehicleActivityMapper
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.impl.ZenbeVoUserInfoWorker
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import co.zenbevo.android.lib.security.model.TamperStateModel
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.Optional
import kotlin.jvm.internal.Ref
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment
import travel.ticketless.app.activities.customLinks.CustomLinksFragment
import travel.ticketless.app.activities.reserve.TripsRequest
import travel.ticketless.app.activities.reserve.trips.SelectTripsFragment
import travel.ticketless.app.activities.reserve.trips.inbound.SelectInboundFragment
import travel.ticketless.app.activities.reserve.trips.outbound.SelectOutboundFragment
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.activities.susi.forced.emailVerification.EmailVerificationFragment
import travel.ticketless.app.activities.ticket.TicketActivity
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.navigation.TicketNavigationBarFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.ui.views.EditablePlaceRowView
import travel.ticketless.app.ui.views.PanelHeaderView
import android.view.View

/**
 * caseId picks the branch in accept and owner is the object that branch acts on; both are fixed
 * for the consumer's lifetime, so one instance always performs the same action.
 */
class DispatchConsumer(val caseId: Int, val owner: Any?) : Consumer<Any> {
	override fun accept(value: Any) {
		// message keeps its initial text unless the reservations branch overwrites it with its log
		// line before logging.
		var message = "null"
		// total is the passenger sum in the trips branch; in the live monitoring branch it is
		// still 0 and serves as the fallback departure flag.
		var total = 0
		var group: ViewGroup? = null
		// element receives the caller frame chosen from the stack trace in the logging branches
		// that do not use a local caller.
		var element: StackTraceElement? = null

		when (caseId) {
			// Moves the touch ripple to where the segment was tapped, then marks the row pressed.
			0 -> {
				val event = value as SegmentTapEvent
				val holder = owner as JourneyResultViewHolder
				val parent = holder.itemView.parent
				if (parent is ViewGroup) {
					group = parent
					val foreground = (holder.binding.root as ConstraintLayout).foreground
					if (foreground != null) {
						// The hotspot is made relative to the row, for example posX 150 with row
						// left 20 gives x 130; the y subtracts both the parent's top and the row's
						// top, for example 400 - 100 - 50 = 250.
						val hotspotX = (event.posX - holder.itemView.left.toFloat())
						val groupTop = group.top.toFloat()
						foreground.setHotspot(hotspotX, (event.posY - groupTop) - holder.itemView.top.toFloat())
					}
				}
				(holder.binding.root as ConstraintLayout).isPressed = true
			}
			1 -> {
				(owner as SelectTripsFragment).goBack()
			}
			// The pair carries the basket outcome first and an index second; the index arrives as
			// any Number and is narrowed to Int.
			2 -> {
				val pair = value as Pair<*, *>
				val outcome = pair.first as BasketResult.Outcome
				val index = (pair.second as Number).toInt()
				(owner as SelectInboundFragment).renderState(outcome, index)
			}
			3 -> {
				val pair = value as Pair<*, *>
				val outcome = pair.first as BasketResult.Outcome
				val index = (pair.second as Number).toInt()
				(owner as SelectOutboundFragment).renderState(outcome, index)
			}
			// The departure time is set before the trips load, and the passenger total is
			// published before the same load starts.
			4 -> {
				val request = value as TripsRequest
				val departing = request.departing
				val viewModel = owner as OutboundTripsViewModel
				viewModel.setDepartureTime(departing, null)
				// Sums passenger counts over all groups, for example counts 2 and 1 give 3; an
				// empty list gives 0.
				for (passenger in request.passengers) {
					total += passenger.count
				}
				val passengerCount = total
				viewModel.passengerCount.onNext(passengerCount)
				val origin = request.origin
				val destination = request.destination
				viewModel.loadTrips(request.route, request.direction, origin, destination, request.departing, request.passengers)
			}
			// Refreshes arrivals on every call, but builds a notification only while the service
			// is not already monitoring.
			5 -> {
				val service = owner as TicketlessLiveMonitoringService
				service.arrivalsTracker.refresh()
				if (!service.isMonitoring) {
					val tripMode = service.isTripMode
					val arrivalsChannel = "live_arrivals_channel_id"
					if (tripMode) {
						val intent = service.startIntent
						// With no start intent the flag falls back to total, which is 0 here, so a
						// missing intent counts as not a departure.
						val departure = if (intent != null) {
							if (intent.getBooleanExtra("IS_DEPARTURE", false)) 1 else 0
						} else total
						service.getNotification("live_arrivals_channel_id", true, TicketActionFunction(1, service, departure != 0))
					} else {
						if (tripMode) {
							throw NoWhenBranchMatchedException()
						}
						// A null arrivalId selects the resources channel; any other value uses the
						// live arrivals channel.
						service.getNotification(
							if (service.arrivalId == null) "live_arrivals_resources_channel_id" else arrivalsChannel,
							true,
							ArrivalUpdateHandler(service, 1)
						)
					}
				}
			}
			// Logs the new tamper state when INFO is enabled, then updates the view model's
			// current state and posts the full model.
			6 -> {
				val model = value as TamperStateModel
				val viewModel = owner as TamperStateViewModel
				val ownerClass = ClassUtils.javaClassOf(viewModel)
				val level = LogLevel.INFO
				if (Logger2.isEnabled(level)) {
					val elements = AgencyUtils.currentStackTrace("stackTrace")
					if (elements.isNotEmpty()) {
						// The caller frame is index 4 when the trace has more than four frames,
						// otherwise the last one; for example 3 frames give index 2 and 10 frames
						// give index 4.
						element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
					}
					val text = "=== New tamper state -> $model"
					val date = Date()
					val threadId = Thread.currentThread().id
					val threadName = Thread.currentThread().name
					val methodName = element?.methodName ?: "n/a"
					val lineNumber = element?.lineNumber ?: -1
					Logger2.log(LogMessage(text, level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
				}
				viewModel.currentState = model.state
				(viewModel.tamperState as MutableLiveData<TamperStateModel>).postValue(model)
			}
			// An empty Optional is ignored; a present one posts a loading outcome with no data.
			7 -> {
				val optional = value as Optional<*>
				if (optional.isPresent) {
					(owner as StopArrivalsViewModel).messageLiveData.postValue(LoadingOutcome(null))
				}
			}
			// Writes the outcome's data, or null when it has none, into the shared reference held
			// by owner so code outside this consumer can read it.
			8 -> {
				val outcome = value as Outcome<*>
				(owner as Ref.ObjectRef<Any?>).element = outcome.dataOrNull()
			}
			9 -> {
				val fragment = owner as AgencyInfoFragment
				val progress = fragment.binding.progressAbout
				progress.visibility = View.VISIBLE
				fragment.binding.aboutAction.button.isEnabled = false
			}
			// Only logs; the count is null when the outcome carries no list, and the state name
			// and throwable come from ResultUtils.
			10 -> {
				val outcome = value as Outcome<*>
				val ownerClass = ClassUtils.javaClassOf(owner as AgencyPresenceViewModel)
				val level = LogLevel.DEBUG
				if (Logger2.isEnabled(level)) {
					val elements = AgencyUtils.currentStackTrace("stackTrace")
					val caller = if (elements.isEmpty()) {
						null
					} else if (elements.size <= 4) {
						elements[elements.size - 1]
					} else {
						elements[4]
					}
					val agencies = outcome.dataOrNull() as List<*>?
					val count = agencies?.size
					val state = ResultUtils.getStateName(outcome)
					val error = ResultUtils.getThrowable(outcome)
					val text = "got $count agencies in state $state with error=$error"
					val date = Date()
					val threadId = Thread.currentThread().id
					val threadName = Thread.currentThread().name
					val methodName = caller?.methodName ?: "n/a"
					val lineNumber = caller?.lineNumber ?: -1
					Logger2.log(LogMessage(text, level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
				}
			}
			// Forwards the link model to the fragment's view model by posting it to its live data.
			11 -> {
				val model = value as AgencyCustomLinkModel
				val fragment = owner as CustomLinksFragment
				val customLinks = fragment.viewModel
				customLinks.liveData.postValue(model)
			}
			// Only the LinksUpdate state posts its links; every other UiState is dropped.
			12 -> {
				val state = value as UiState
				if (state is LinksUpdate) {
					(owner as MutableLiveData<Any?>).postValue(state.links)
				}
			}
			13 -> {
				(owner as StopCallsViewModel2).stopsLiveData.postValue(LoadingOutcome(null))
			}
			// Logs the error's string form at DEBUG; nothing else happens with the throwable.
			14 -> {
				val error = value as Throwable
				val ownerClass = ClassUtils.javaClassOf(owner as VehicleActivityMapper)
				val level = LogLevel.DEBUG
				if (Logger2.isEnabled(level)) {
					val elements = AgencyUtils.currentStackTrace("stackTrace")
					if (elements.isNotEmpty()) {
						element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
					}
					val text = error.toString()
					val date = Date()
					val threadId = Thread.currentThread().id
					val threadName = Thread.currentThread().name
					val methodName = element?.methodName ?: "n/a"
					val lineNumber = element?.lineNumber ?: -1
					Logger2.log(LogMessage(text, level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
				}
			}
			15 -> {
				ViewUtils.hideKeyboard(owner as SusiActivity)
			}
			// Runs after each text change: the old error is cleared first, then the reset button
			// and end icon are shown only while the whole text matches the platform email pattern.
			16 -> {
				val event = value as AfterTextChangeEvent
				val fragment = owner as ForgotPasswordFragment
				fragment.binding.forgotPasswordLayout.error = null
				val email = event.editable.toString()
				val matches = Patterns.EMAIL_ADDRESS.matcher(email).matches()
				fragment.binding.resetPassword.isEnabled = matches
				fragment.binding.forgotPasswordLayout.isEndIconVisible = matches
			}
			17 -> {
				((((owner as PlaceholderHolder).binding.root as EditablePlaceRowView).binding.fourth) as TextInputEditText).clearFocus()
			}
			// True schedules the periodic user info refresh; false cancels it and wipes cached
			// account data.
			18 -> {
				val enabled = value as Boolean
				val level = LogLevel.DEBUG
				val client = owner as AccountApiClient
				if (enabled) {
					val refresher = client.refresher as UserInfoRefresher
					val request = refresher.buildWorkRequest(ZenbeVoUserInfoWorker::class, null)
					// When the refresher builds no request nothing is logged or scheduled.
					if (request != null) {
						if (Logger2.isEnabled(level)) {
							val elements = AgencyUtils.currentStackTrace("stackTrace")
							if (elements.isNotEmpty()) {
								element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
							}
							val date = Date()
							val threadId = Thread.currentThread().id
							val threadName = Thread.currentThread().name
							val methodName = element?.methodName ?: "n/a"
							val lineNumber = element?.lineNumber ?: -1
							val ownerClass = UserInfoRefresher::class.java
							Logger2.log(LogMessage("Starting user info background refresh", level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
						}
						val context = refresher.context
						val workManager = WorkManagerImpl.getInstance(context)
						// Enqueues under a fixed unique name with the UPDATE policy, so repeated
						// enables keep one periodic job with the newest request instead of
						// stacking jobs.
						workManager.enqueueUniquePeriodicWork("ut_user_info_background_refresh", ExistingPeriodicWorkPolicy.UPDATE, request)
					}
				} else {
					val refresher = client.refresher as UserInfoRefresher
					if (Logger2.isEnabled(level)) {
						val elements = AgencyUtils.currentStackTrace("stackTrace")
						val caller = if (elements.isEmpty()) {
							null
						} else if (elements.size <= 4) {
							elements[elements.size - 1]
						} else {
							elements[4]
						}
						val date = Date()
						val threadId = Thread.currentThread().id
						val threadName = Thread.currentThread().name
						val methodName = caller?.methodName ?: "n/a"
						val lineNumber = caller?.lineNumber ?: -1
						val ownerClass = UserInfoRefresher::class.java
						Logger2.log(LogMessage("Stopping user info background refresh", level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
					}
					// The cancel uses the same unique name as the enqueue above, so the two must
					// stay in step.
					val context = refresher.context
					val workManager = WorkManagerImpl.getInstance(context)
					workManager.cancelUniqueWork("ut_user_info_background_refresh")
					// After cancelling the work the refresher is reset and the shared preferences
					// are cleared with a synchronous commit, before any listener is told.
					refresher.reset()
					val cache = client.preferenceCache()
					val editor = cache.sp.edit()
					editor.clear()
					editor.commit()
					// Each cached observable with an active emitter is sent null, so observers see
					// the cleared values; entries without an emitter are skipped.
					for (entry in cache.cache.entries) {
						val emitter = (entry.value as CachedObservable).activeEmitter
						emitter?.emit(null)
					}
				}
			}
			19 -> {
				ViewUtils.hideKeyboard(owner as ForcedSusiActivity)
			}
			// Shows a progress dialog under a fixed key; the text comes from a string resource
			// looked up by its numeric id.
			20 -> {
				val fragment = owner as EmailVerificationFragment
				val dialogManager = DialogExtensions.dialogManager(fragment)
				val text = fragment.getString(2132018211)
				val progress = DialogKind.Progress("dialog:email_verification_resend", text, null)
				(dialogManager as DialogManagerImpl).show(progress)
			}
			// NextPressed and PreviousPressed map to page moves; any other onboarding event is
			// ignored.
			21 -> {
				val event = value as OnboardingEvent
				val isNext = event == NextPressed
				val fragment = owner as OnboardingFragment
				if (isNext) {
					fragment.pageSubject.onNext(ShowNextPage)
				} else if (event == PreviousPressed) {
					fragment.pageSubject.onNext(ShowPreviousPage)
				}
			}
			// Only raises the syncing flag; nothing here clears it.
			22 -> {
				(owner as FavouritesSync).syncing = true
			}
			// Delegates to the activity's back dispatcher, and does nothing when the fragment has
			// no activity.
			23 -> {
				val activity = (owner as TicketDisplayFragment).activity
				activity?.onBackPressedDispatcher?.onBackPressed()
			}
			// Flips the save button's checked state on each event.
			24 -> {
				val toggle = (owner as PanelHeaderView).binding.saveButton
				toggle.isChecked = !toggle.isChecked
			}
			// Hides ticket details only when the host activity implements TicketActivityHost, and
			// then casts it to TicketActivity.
			25 -> {
				val activity = (owner as TicketNavigationBarFragment).activity
				if (activity is TicketActivityHost) {
					(activity as TicketActivity).showTicketDetails(false)
				}
			}
			// With data, sorts reservations with the comparator in mode 0, logs the count, posts
			// the outcome, then splits the sorted items into two lists and posts a mapped result
			// for each; without data the same outcome goes to all three live data.
			26 -> {
				val outcome = value as Outcome<*>
				val model = outcome.dataOrNull() as ReservationListModel?
				val level = LogLevel.DEBUG
				val viewModel = owner as ReservationsViewModel
				if (model != null) {
					val sorted = model.copy(items = model.items.sortedWith(ReservationComparator(0)))
					val ownerClass = ClassUtils.javaClassOf(viewModel)
					val loggingEnabled = Logger2.isEnabled(level)
					val reservations = sorted.items
					if (loggingEnabled) {
						val elements = AgencyUtils.currentStackTrace("stackTrace")
						val caller = if (elements.isEmpty()) {
							null
						} else if (elements.size <= 4) {
							elements[elements.size - 1]
						} else {
							elements[4]
						}
						val text = "Reservations found ${reservations.size} in ${ResultUtils.getStateName(outcome)} state "
						message = text
						val date = Date()
						val threadId = Thread.currentThread().id
						val threadName = Thread.currentThread().name
						val methodName = caller?.methodName ?: "n/a"
						val lineNumber = caller?.lineNumber ?: -1
						Logger2.log(LogMessage(message, level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
					}
					// allReservations receives the original outcome, not the sorted copy.
					viewModel.allReservations.postValue(outcome)
					val matching = ArrayList<ReservationModel>()
					val remaining = ArrayList<ReservationModel>()
					// An item is matched only when its status is Reserved and
					// ReservationChecks.isCurrent passes for the configured client at the view
					// model's clock time; everything else goes to the remaining list.
					for (item in reservations) {
						val reservation = item as ReservationModel
						if (reservation.status == ReservationStatusModel.Reserved && ReservationChecks.isCurrent(reservation, (viewModel.settings as ClientConfigSource).client, ClockAndCurveUtils.zonedDateTimeNow(viewModel.clock))) {
							matching.add(reservation)
						} else {
							remaining.add(reservation)
						}
					}
					// Both lists are copies of the sorted model with only items replaced, so the
					// other fields of the model are carried over.
					val matchingList = sorted.copy(items = matching)
					val remainingList = sorted.copy(items = remaining)
					val pair = kotlin.Pair(matchingList, remainingList)
					// Each live data gets the outcome mapped through a selector over the same
					// pair: selector 1 feeds pastReservations and selector 2 feeds
					// activeReservations.
					viewModel.pastReservations.postValue(ResultUtils.mapResult(outcome, ReservationPairSelector(pair, 1)))
					viewModel.activeReservations.postValue(ResultUtils.mapResult(outcome, ReservationPairSelector(pair, 2)))
				} else {
					val ownerClass = ClassUtils.javaClassOf(viewModel)
					if (Logger2.isEnabled(level)) {
						val elements = AgencyUtils.currentStackTrace("stackTrace")
						if (elements.isNotEmpty()) {
							element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
						}
						val text = "Reservations state=${ResultUtils.getStateName(outcome)}"
						val date = Date()
						val threadId = Thread.currentThread().id
						val threadName = Thread.currentThread().name
						val methodName = element?.methodName ?: "n/a"
						val lineNumber = element?.lineNumber ?: -1
						Logger2.log(LogMessage(text, level, date, threadId, threadName, null, null, ownerClass, methodName, lineNumber))
					}
					viewModel.allReservations.postValue(outcome)
					viewModel.pastReservations.postValue(outcome)
					viewModel.activeReservations.postValue(outcome)
				}
			}
			// Opens the app's system settings page using the fragment's context, which requires
			// the fragment to be attached.
			27 -> {
				val context = (owner as HexTagValidationFragment).requireContext()
				IntentLauncher.openAppSettings(context)
			}
			// Re-emits the current state as loading while keeping its data; before any state
			// exists nothing is emitted.
			28 -> {
				val viewModel = owner as PelmeTorViewModel
				val current = viewModel.stateSubject.value as Outcome<*>?
				if (current != null) {
					val data = current.dataOrNull()
					val loading = LoadingOutcome(data)
					viewModel.stateSubject.onNext(loading)
				}
			}
			else -> if (!(value as Boolean)) {
				(owner as GooglePlayIAPProvider).connect(0L)
			}
		}
	}
}

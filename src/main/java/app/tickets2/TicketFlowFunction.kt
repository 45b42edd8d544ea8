/*
 * Implements several unrelated callbacks for TicketValidationViewModel in one Function1, with the
 * constructor's branch value choosing which one invoke runs. Branch 0 turns a string into a
 * subscription on the view model's foreground stream and returns its duration LiveData. Branch 1
 * turns a ticket result into a LiveData of validation states, chosen by the ticket's validation
 * type: an image decoded from the ticket, a server validation, a session-backed code with a
 * timeout, or a number code. Branches 2 and 3 post error or colour results to resultLiveData, and
 * any other branch filters a reservation list with isReserved. All branches read and write only
 * the view model's shared fields.
 */
package app.tickets2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import app.agency.AgencyUtils
import app.alerts.ui.ClassUtils
import app.billing.SwitchDelegate
import app.common.TicketDispatcher
import app.delegate.TypedDelegate
import app.dispatch3.DispatchFunction
import app.events.Dispatcher
import app.geo.MultiAdapter
import app.handlers.ActionHandler
import livedata.AbsentLiveData
import app.logging.LogMessage
import app.logging.Logger2
import app.map.SwitchingConsumer
import app.result.BasketResult
import app.sessions.SessionListModel
import app.sessions.UtQrSessionSelector
import app.util2.ClockAndCurveUtils
import app.util2.LiveDataUtils
import app.settings.activationLeadMinutes
import app.settings.expiryMinutes
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.networking.error.hasErrorCode
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.alsalin.impl.TicketRequestMapper
import co.zenbevo.android.lib.alsalin.impl.AlsalinManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.charset.StandardCharsets
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit
import alsalin.session.AlsalinSessionMapper
import alsalin.session.AlsalinSessionSource
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionListModel
import sessions.SessionSpec
import utqrsession.UtQrSessionRepository

/**
 * Each instance serves one branch, and p1 must have the type that branch casts it to, or invoke
 * throws ClassCastException; branches 2 and 3 cast to non-null types, so a null p1 there also
 * fails the cast.
 */
public class TicketFlowFunction(
    val viewModel: TicketValidationViewModel,
    val branch: Int
) : Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        // Line number put into log messages when no stack frame could be picked.
        val noLine = -1
        val x = viewModel
        return when (branch) {
            0 -> {
                val it = p1 as String?
                val v = if (it == null) {
                        // A null string yields a LiveData that posts null, and no subscription is
                        // made.
                        AbsentLiveData<BasketResult<*>>().apply { postValue(null) }
                    } else {
                        // Emptying the shared validationDisposables before adding leaves it
                        // holding only the subscription made for this string.
                        x.validationDisposables.clear()
                        val visibility = x.foreground
                        val computation = Schedulers.computation()
                        val subscribed = visibility.subscribeOn(computation)
                        val observed = subscribed.observeOn(computation)
                        // Subscribing and observing both run on the computation scheduler, so
                        // SwitchDelegate and SwitchingConsumer run off the main thread.
                        val switched = observed.flatMap(SwitchDelegate(2, x) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                        val disposable = switched.subscribe(SwitchingConsumer(x, 8, it))
                        x.validationDisposables.add(disposable)
                        val duration = x.durationLiveData
                        // The subscription above works only through its side effects; the caller
                        // gets durationLiveData, filtered so equal consecutive values are not
                        // delivered twice.
                        val distinct = duration.distinctUntilChanged()
                        distinct
                    }
                v
            }
            1 -> {
                val it = p1 as BasketResult<*>?
                val v = if (it == null) {
                        // A null result, or a result whose value is null, shows as a loading
                        // state, not an error.
                        MutableLiveData<BasketResult<*>>(BasketResult.LoadingState(null))
                    } else {
                        val value = it.value()
                        val model = value as TicketModel?
                        if (model == null) {
                            MutableLiveData<BasketResult<*>>(BasketResult.LoadingState(null))
                        } else {
                            // Picks a source by the position of validationType in its enum;
                            // positions 0–4 and 6 are handled, and 5 or any other position falls
                            // to the else branch.
                            when (model.validationType.ordinal) {
                                0 -> {
                                    val payload = model.validationPayload
                                    val outcome: BasketResult<*> = try {
                                            // An invalid Base64 payload throws
                                            // IllegalArgumentException and lands in the catch
                                            // below; a payload that decodes but is not an image
                                            // gives a null bitmap and so a QrCode holding null,
                                            // still reported as AlertsLoading.
                                            val bytes = Base64.decode(payload, 0)
                                            val drawable = if (bytes != null) {
                                                    val options = BitmapFactory.Options()
                                                    // A HARDWARE bitmap keeps its pixels in graphics
                                                    // memory; it can be drawn but not changed or read
                                                    // pixel by pixel.
                                                    options.inPreferredConfig = Bitmap.Config.HARDWARE
                                                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                                                    if (bitmap != null) {
                                                        val resources = x.getApplication<Application>().resources
                                                        val bitmapDrawable = BitmapDrawable(resources, bitmap)
                                                        // Without bitmap filtering, scaling the drawable
                                                        // keeps hard pixel edges instead of blending
                                                        // neighbouring pixels.
                                                        bitmapDrawable.setFilterBitmap(false)
                                                        bitmapDrawable
                                                    } else {
                                                        null
                                                    }
                                                } else {
                                                    null
                                                }
                                            BasketResult.AlertsLoading(QrCode(drawable))
                                        } catch (e: Exception) {
                                            val level = LogLevel.ERROR
                                            if (Logger2.isEnabled(level)) {
                                                val stackTrace = AgencyUtils.currentStackTrace("stackTrace")
                                                // Frame of the code that logged, or the outermost one on short traces
                                                val caller = if (stackTrace.isEmpty()) {
                                                        null
                                                    } else {
                                                        if (stackTrace.size <= 4) stackTrace[stackTrace.size - 1] else stackTrace[4]
                                                    }
                                                // Logging runs only when ERROR is enabled, but the
                                                // ErrorState below is returned either way.
                                                val message = "Unable to decode barcode base 64 string (${e.message})"
                                                val date = Date()
                                                val threadId = Thread.currentThread().id
                                                val threadName = Thread.currentThread().name
                                                val methodName = caller?.methodName ?: "n/a"
                                                val line = if (caller == null) noLine else caller.lineNumber
                                                val logMessage = LogMessage(message, level, date, threadId, threadName, null, null, TicketValidationViewModel::class.java, methodName, line)
                                                Logger2.log(logMessage)
                                            }
                                            BasketResult.ErrorState(null, e)
                                        }
                                    MutableLiveData<BasketResult<*>>(outcome)
                                }
                                1 -> {
                                    val agencyId = model.agencyId
                                    // Validates with the ticket's agencyId as the second argument;
                                    // ordinal 6 passes null instead.
                                    val validation = x.observeValidation(model, agencyId)
                                    val mapped = validation.map(TaskDispatcher(x, 0, agencyId))
                                    // Errors are turned into a replacement stream by the recovery
                                    // function, so the LiveData gets a value rather than the
                                    // stream just ending.
                                    val recovered = mapped.onErrorResumeNext(ResultMapper.visualValidationRecovery as io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                                    LiveDataUtils.toLiveData(recovered)
                                }
                                2 -> {
                                    val tickets = x.ticketLiveData
                                    val dispatch = DispatchFunction(x, 27, model)
                                    // Each new value of ticketLiveData swaps the LiveData built by
                                    // DispatchFunction, and updates from the earlier one are no
                                    // longer delivered.
                                    val switched = tickets.switchMap(dispatch as (String) -> androidx.lifecycle.LiveData<Any?>)
                                    switched
                                }
                                3 -> {
                                    // These casts need the view model's manager to be an
                                    // AlsalinManager with a sessionSpec value and an API of the
                                    // listed types, otherwise a ClassCastException is thrown here.
                                    val alsalin = x.alsalinManager as AlsalinManager
                                    val source = alsalin.sessionSpec.value as AlsalinSessionSource
                                    val api = alsalin.alsalinApi as ZenbeVoSessionsManager
                                    val session = api.observeSessionState(source)
                                    val delegated = session.flatMap(TypedDelegate(15, alsalin) as io.reactivex.rxjava3.functions.Function<Any, Observable<BasketResult<AlsalinSessionListModel?>>>)
                                    val mapped = delegated.map(AlsalinSessionMapper(alsalin))
                                    val ticketed = mapped.map(TicketRequestMapper(alsalin, model))
                                    val dispatched = ticketed.map(Dispatcher(14, alsalin))
                                    val computation = Schedulers.computation()
                                    val observed = dispatched.subscribeOn(computation).observeOn(computation)
                                    val timer = Observable.timer(5L, TimeUnit.SECONDS)
                                    // The first item must arrive within 5 seconds or the stream
                                    // fails with TimeoutException; the wait allowed after each
                                    // later item comes from the function given by ResultMapper.
                                    val timeout = observed.timeout(timer, ResultMapper.drawableToNever as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                                    val results = timeout.map(ResultMapper.drawableToQrCode)
                                    // A timeout or any upstream error becomes one final state
                                    // value instead of ending the LiveData without a result.
                                    val recovered = results.onErrorReturn(ResultMapper.qrErrorToState)
                                    val loading = Observable.just<BasketResult<*>>(BasketResult.LoadingState(null))
                                    // concat emits LoadingState at once and only then subscribes
                                    // to the session chain, so the UI shows loading while the
                                    // first result is awaited.
                                    val withLoading = Observable.concat(loading, recovered)
                                    LiveDataUtils.toLiveData(withLoading)
                                }
                                4 -> {
                                    // Same pipeline as ordinal 3, including the 5 second
                                    // first-item timeout and leading LoadingState, but driven by
                                    // the UtQr session repository and its own mappers.
                                    val repository = x.sessionRepository as UtQrSessionRepository
                                    val sessions = repository.store.value as SessionSpec
                                    val api = repository.api as ZenbeVoSessionsManager
                                    val session = api.observeSessionState(sessions)
                                    val adapted = session.flatMap(MultiAdapter(15, repository) as io.reactivex.rxjava3.functions.Function<Any, Observable<BasketResult<*>>>)
                                    val selected = adapted.map(UtQrSessionSelector(repository))
                                    val ticketed = selected.map(TicketDispatcher(repository, 12, model))
                                    val handled = ticketed.map(ActionHandler(9, repository))
                                    val computation = Schedulers.computation()
                                    val observed = handled.subscribeOn(computation).observeOn(computation)
                                    val timer = Observable.timer(5L, TimeUnit.SECONDS)
                                    val timeout = observed.timeout(timer, ResultMapper.drawableToNeverSecondary as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                                    val results = timeout.map(ResultMapper.drawableToQrCodeSecondary)
                                    val recovered = results.onErrorReturn(ResultMapper.qrErrorToStateSecondary)
                                    val loading = Observable.just<BasketResult<*>>(BasketResult.LoadingState(null))
                                    val withLoading = Observable.concat(loading, recovered)
                                    LiveDataUtils.toLiveData(withLoading)
                                }
                                6 -> {
                                    val validation = x.observeValidation(model, null)
                                    val mapped = validation.map(ResultMapper.numberCodeMapper)
                                    val recovered = mapped.onErrorResumeNext(ResultMapper.visualValidationRecoverySecondary as io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                                    LiveDataUtils.toLiveData(recovered)
                                }
                                else -> {
                                    // Throws for enum positions with no handler, which the
                                    // LiveData caller receives as an exception.
                                    throw IllegalArgumentException()
                                }
                            }
                        }
                    }
                v
            }
            2 -> {
                val e = p1 as Throwable
                // Only errors carrying the TicketInvalid code are posted; any other throwable is
                // ignored and the branch returns Unit.
                val matches = hasErrorCode("TicketInvalid", e)
                if (matches) {
                    x.resultLiveData.postValue(BasketResult.ErrorState(null, e))
                }
                Unit
            }
            3 -> {
                val it = p1 as String
                try {
                    val bytes = Base64.decode(it, 0)
                    // The payload is Base64 of a colour string: if it decodes to "#FF0000",
                    // parseColor gives the opaque red int 0xFFFF0000, and an unknown colour name
                    // throws IllegalArgumentException into the catch.
                    val colour = String(bytes, StandardCharsets.UTF_8)
                    val parsed = Color.parseColor(colour)
                    x.resultLiveData.postValue(BasketResult.AlertsLoading(parsed))
                } catch (e: Exception) {
                    // The logged class is the view model's actual runtime class, whereas the
                    // barcode branch logs TicketValidationViewModel itself.
                    val viewModelClass = ClassUtils.javaClassOf(x)
                    val level = LogLevel.ERROR
                    if (Logger2.isEnabled(level)) {
                        val stackTrace = AgencyUtils.currentStackTrace("stackTrace")
                        var element: StackTraceElement? = null
                        if (!stackTrace.isEmpty()) {
                            element = if (stackTrace.size <= 4) stackTrace[stackTrace.size - 1] else stackTrace[4]
                        }
                        val message = "=== Received invalid validation colour -> $e"
                        val date = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        val methodName = element?.methodName ?: "n/a"
                        val line = if (element == null) noLine else element.lineNumber
                        val logMessage = LogMessage(message, level, date, threadId, threadName, null, null, viewModelClass, methodName, line)
                        Logger2.log(logMessage)
                    }
                }
                Unit
            }
            else -> {
                // Runs for any branch value other than 0 to 3.
                val it = p1 as ReservationListModel?
                var reserved: ArrayList<Any?>? = null
                if (it != null) {
                    val items = it.items
                    // A null list or null items gives null, while a list where nothing passes
                    // isReserved gives an empty list; callers can tell the two apart.
                    if (items != null) {
                        val list = ArrayList<Any?>()
                        reserved = list
                        for (item in items) {
                            // Every item must be a ReservationModel or the cast throws and stops
                            // the filtering.
                            val rm = item as ReservationModel
                            if (x.isReserved(rm)) list.add(item)
                        }
                    }
                }
                reserved
            }
        }
    }
}

// Reserved reservations whose times fall inside the configured window around the current time.
private fun app.tickets2.TicketValidationViewModel.isReserved(rm: ReservationModel): Boolean {
    // With activationLeadMinutes 10, expiryMinutes 30 and now 12:00, a reservation passes if it
    // starts after 11:50 and ends before 12:30; both bounds are exclusive, and the clock is read
    // separately for each.
    return rm.status == ReservationStatusModel.Reserved
            && rm.scheduledTripStartTime.isAfter(ClockAndCurveUtils.zonedDateTimeNow(clock).minus(Duration.ofMinutes(settings().activationLeadMinutes.toLong())))
            && rm.scheduledTripEndTime.isBefore(ClockAndCurveUtils.zonedDateTimeNow(clock).plus(Duration.ofMinutes(settings().expiryMinutes.toLong())))
}

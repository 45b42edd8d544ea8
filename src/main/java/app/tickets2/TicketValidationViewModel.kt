package app.tickets2

import account.AccountSession
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.I_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.M
import androidx.lifecycle.N_2
import androidx.lifecycle.W_2
import androidx.lifecycle.h_2
import appsettings.SettingsRepositoryImpl
import clockutils.zonedNow
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.visual_validation.impl.VisualValidationManagerImpl
import co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoAlgorithmProvider
import eventlogging.EventLoggerImpl
import eventmodel.AnalyticsEvent
import events.EventLogger
import groups.TicketGroup
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.Optional
import livedata.AbsentLiveData
import reservations.ReservationsApi
import app.di.definitions.RouteRepository
import app.settings.AppSettings
import settings.SettingsRepository
import ticketgroups.TicketGroupProcessor
import ticketgroups.TicketGroupProcessorImpl
import ticketgroups.TicketGroupRequest
import ticketing.TicketsRepository
import validation.ValidationRepository
import visualvalidation.VisualValidationManager

@Suppress("DEPRECATION")
class TicketValidationViewModel(
    application: Application,
    val routeRepository: RouteRepository,
    val ticketsRepository: TicketsRepository,
    val validationRepository: ValidationRepository,
    val visualValidationManager: VisualValidationManager,
    val ticketGroupProcessor: TicketGroupProcessor,
    val accountSession: AccountSession,
    val eventLogger: EventLogger,
    val settingsRepository: SettingsRepository,
    val clock: Clock,
    reservationsApi: ReservationsApi,
) : BaseAndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var settingsProvider: TokenRemovalHandler

    val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables; onCleared disposes this set first, then disposables.
     */
    val validationDisposables = CompositeDisposable()

    val selectedTicket = N_2<Pair<TicketModel, String>>()
    val selectedReservation = N_2<TicketReservation>(null)
    /**
     * Starts as true; onPause pushes false and onResume pushes true. A BehaviorSubject hands its
     * latest value to each new subscriber.
     */
    val foreground = BehaviorSubject.J(true)

    // Ticket validation
    val ticketValidationResult = N_2<Optional<ValidationResult>>()
    /**
     * Rebuilt from validateTicket each time selectedTicket changes. BackpressureStrategy.LATEST
     * keeps only the newest message when the consumer falls behind.
     */
    val ticketValidation: M<TicketValidationErrorMessage> =
        h_2.u(selectedTicket) { (model, ticketId) ->
            W_2(validateTicket(model, ticketId).G(BackpressureStrategy.LATEST))
        }
    val hasTicketValidationResult: M<Boolean> = h_2.u(h_2.f(ticketValidationResult)) { result ->
        N_2(result.isPresent)
    }
    // Ticket reservation validation
    val reservationValidationResult = N_2<Optional<ValidationResult>>()
    val reservationValidation: N_2<Optional<ValidationResult>> = reservationValidationResult
    /**
     * reservationsEnabled() is read once, at construction. When it is off, the source posts a
     * single null rather than an empty list.
     */
    val reservations: I_2<List<TicketReservation>> = when {
        settings().reservationsEnabled() -> W_2(
            reservationsApi.observeReservations()
                .x(Schedulers.c)
                .A(Schedulers.c)
                .v { list: List<TicketReservation> ->
                    list.filterNot { reservation -> reservation.isExpired(clock.zonedNow()) }
                }
                .G(BackpressureStrategy.LATEST),
        )

        else -> AbsentLiveData<List<TicketReservation>>().apply { postValue(null) }
    }

    fun settings(): AppSettings = (settingsRepository as SettingsRepositoryImpl).currentSettings()

    fun validateTicket(model: TicketModel, ticketId: String): ObservableObserveOn<TicketValidationErrorMessage> {
        val manager = visualValidationManager as VisualValidationManagerImpl
        val type = model.validationType
        // The first provider whose validationTypes contain the model's type is used. Each
        // candidate must be an ZenbeVoAlgorithmProvider or the cast throws. If no provider
        // matches, a NullPointerException is thrown.
        val provider = manager.registry.providers.firstOrNull { candidate ->
            (candidate as ZenbeVoAlgorithmProvider).validationTypes.contains(type)
        } ?: throw NullPointerException("vv algorithm provider not found")
        return (provider as ZenbeVoAlgorithmProvider).validationResults()
            .v { vv ->
                return@v when (vv.resultType) {
                    // Each result type maps to one message: VALID to None, INVALID_REUSED to
                    // AlreadyUsed, INVALID to Invalid.
                    VisualValidationResultType.VALID -> TicketValidationErrorMessage.None
                    VisualValidationResultType.INVALID_REUSED ->
                        TicketValidationErrorMessage.AlreadyUsed

                    VisualValidationResultType.INVALID -> TicketValidationErrorMessage.Invalid
                }
            }
            .B { TicketValidationErrorMessage.Invalid }
            .A(Schedulers.c)
            .x(Schedulers.c)
    }

    /**
     * Both sets are disposed before super.onCleared().
     */
    override fun onCleared() {
        this.validationDisposables.d()
        this.disposables.d()

        super.onCleared()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.d(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        foreground.onNext(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        foreground.onNext(true)
    }

    /**
     * The request holds only the group id and its ticket ids. processNext runs after the add, so
     * it can see this request.
     */
    fun enqueueTicketGroup(ticketGroup: TicketGroup) {
        val processor = ticketGroupProcessor as TicketGroupProcessorImpl
        processor.pending.add(
            TicketGroupRequest(
                ticketGroup.id,
                ticketGroup.ticketIds,
            ),
        )
        processor.processNext()
    }

    fun logValidation(ticketId: String, operatorId: String, validationType: ValidationType, valid: Boolean, visibleDuration: Long?) {
        // Only types listed in settings are logged. For any other type this returns without
        // building an event.
        if (validationType !in settings().loggedValidationTypes()) {
            return
        }

        // For example, ticketId "42" gives "Ticket:42".
        val id = "Ticket:$ticketId"
        // Only TAG is reported as "HexTag"; every other type is reported as "Manual".
        val source = when (validationType) {
            ValidationType.TAG -> "HexTag"
            else -> "Manual"
        }

        // A null visibleDuration is dropped. For example, a null duration with a non-TAG type
        // gives only "source" to "Manual".
        val details = mapOf(
            "source" to source,
            "visibleDuration" to visibleDuration,
        ).filterValues { it != null }

        val validationEvent = AnalyticsEvent(
            null, id, operatorId,
            clock.zonedNow(), details, 1.0, valid,
        )

        (eventLogger as EventLoggerImpl).log(validationEvent)
    }

    private companion object
}

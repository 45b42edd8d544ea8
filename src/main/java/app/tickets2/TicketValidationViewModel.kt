package app.tickets2

import android.app.Application
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.toLiveData
import app.util2.zonedDateTimeNow
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.reservations_api.model.ReservationModel as TicketReservation
import co.zenbevo.android.lib.visual_validation.impl.VisualValidationManagerImpl
import co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoAlgorithmProvider
import co.zenbevo.android.lib.visual_validation.zenbevo.impl.VisualValidationResultType
import androidx.core.content.ContextCompat
import eventlogging.EventLoggerImpl
import eventmodel.AnalyticsEvent
import events.EventLogger
import groups.TicketGroup
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Optional
import livedata.AbsentLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import reservations.ReservationsApi
import app.di.definitions.RouteRepository
import app.contracts.ArrivalSettings
import outcome.Outcome
import app.result.BasketResult
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import common.TicketRefreshPresenter
import ticketgroups.TicketGroupProcessor
import ticketgroups.TicketGroupProcessorImpl
import ticketgroups.TicketGroupRequest
import ticketing.Ticketer
import ticketing.TicketsRepository
import travel.ticketless.app.activities.pelmetor.composable.TokenRemovalHandler
import utqrsession.UtQrSessionRepository
import validation.ValidationContent
import validation.ValidationRepository
import validation.ValidationResult
import vibration.VibrationPattern
import visualvalidation.VisualValidationManager

@Suppress("DEPRECATION")
class TicketValidationViewModel(
    application: Application,
    val routeRepository: RouteRepository,
    val ticketsRepository: TicketsRepository,
    val validationRepository: ValidationRepository,
    val visualValidationManager: VisualValidationManager,
    val ticketGroupProcessor: TicketGroupProcessor,
    val analyticsConfig: ArrivalSettings,
    val eventLogger: EventLogger,
    val settingsRepository: AppSettingsProvider,
    val clock: Clock,
    reservationsApi: ReservationsApi,
) : BaseAndroidViewModel(application), DefaultLifecycleObserver, KoinComponent, TicketRefreshPresenter {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var settingsProvider: TokenRemovalHandler

    /** The alsalin manager (bound as Ticketer): its sessions give the alsalin barcodes (TicketFlowFunction). */
    val alsalinManager: Ticketer by inject()
    /** The QR module's session repository: its sessions give the UT QR codes (TicketFlowFunction). */
    val sessionRepository: UtQrSessionRepository by inject()

    val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables; onCleared disposes this set first, then disposables.
     */
    val validationDisposables = CompositeDisposable()

    val selectedTicket = MutableLiveData<Pair<TicketModel, String>>()
    val selectedReservation = MutableLiveData<TicketReservation?>(null)
    /**
     * Starts as true; onPause pushes false and onResume pushes true. A BehaviorSubject hands its
     * latest value to each new subscriber.
     */
    val foreground = BehaviorSubject.createDefault(true)

    // Ticket validation
    val ticketValidationResult = MutableLiveData<Optional<ValidationResult>>()
    /**
     * Rebuilt from validateTicket each time selectedTicket changes. BackpressureStrategy.LATEST
     * keeps only the newest message when the consumer falls behind.
     */
    val ticketValidation: LiveData<TicketValidationErrorMessage> =
        selectedTicket.switchMap { (model, ticketId) ->
            validateTicket(model, ticketId).toFlowable(BackpressureStrategy.LATEST).toLiveData()
        }
    val hasTicketValidationResult: LiveData<Boolean> = ticketValidationResult.distinctUntilChanged().switchMap { result ->
        MutableLiveData(result.isPresent)
    }
    // Ticket reservation validation
    val reservationValidationResult = MutableLiveData<Optional<ValidationResult>>()
    val reservationValidation: MutableLiveData<Optional<ValidationResult>> = reservationValidationResult
    /**
     * reservationsEnabled() is read once, at construction. When it is off, the source posts a
     * single null rather than an empty list.
     */
    val reservations: LiveData<List<TicketReservation>> = when {
        settings().isReservationsEnabled ->
            reservationsApi.observeReservations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { result ->
                    result.data?.items.orEmpty().filterNot { reservation -> reservation.isExpired(clock.zonedDateTimeNow()) }
                }
                .toFlowable(BackpressureStrategy.LATEST).toLiveData()

        else -> AbsentLiveData<List<TicketReservation>>().apply { postValue(null) }
    }

    // Ticket display pages
    /** The id of the ticket the pages show; scans and logged validations refer to it. */
    val visibilityLiveData = MutableLiveData<String>()
    /** The URN of the last hex tag scanned while the ticket is shown. */
    val ticketLiveData = MutableLiveData<String>()
    /** The ticket [visibilityLiveData] names, as each refresh finds it (SwitchingConsumer 8). */
    val durationLiveData = MutableLiveData<Outcome<TicketModel>?>()
    /** The load state of the ticket the pages show. */
    val visibilityState: LiveData<Outcome<TicketModel>?> =
        visibilityLiveData.switchMap(TicketFlowFunction(this, 0) as (String) -> LiveData<Outcome<TicketModel>?>)
    /** The time left on the ticket's validation as the pages show it, e.g. "30". */
    val durationState = MutableLiveData<String>()
    /** The validation content the page shows (an image or a glyph), with its load state. */
    val resultState: LiveData<Outcome<ValidationContent>?> =
        visibilityState.switchMap(TicketFlowFunction(this, 1) as (Outcome<TicketModel>?) -> LiveData<Outcome<ValidationContent>?>)
    /** When the ticket screen was last left; null until its first pause (TicketActivity). */
    var lastSeen: LastSeen? = null
    /** The validation colour the server gave for the last scanned tag (TicketFlowFunction 3). */
    val resultLiveData = MutableLiveData<Outcome<Int>?>()

    /** Answers a scan with the vibration [pattern]; nothing happens on a device without a vibrator. */
    fun enqueueVibration(pattern: VibrationPattern) {
        val vibrator = ContextCompat.getSystemService(getApplication<Application>(), Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createWaveform(pattern.timings, -1))
    }

    fun settings(): AppSettings = settingsRepository.currentSettings()

    override val settings: Any get() = settings()

    override val refreshTrigger = TicketRefreshPresenter.Trigger { routeRepository.observeTickets() as Observable<Any> }

    fun validateTicket(model: TicketModel, ticketId: String): Observable<TicketValidationErrorMessage> {
        val manager = visualValidationManager as VisualValidationManagerImpl
        val type = model.validationType
        // The first provider whose validationTypes contain the model's type is used. Each
        // candidate must be an ZenbeVoAlgorithmProvider or the cast throws. If no provider
        // matches, a NullPointerException is thrown.
        val provider = manager.registry.providers.firstOrNull { candidate ->
            (candidate as ZenbeVoAlgorithmProvider).validationTypes.contains(type)
        } ?: throw NullPointerException("vv algorithm provider not found")
        return (provider as ZenbeVoAlgorithmProvider).validationResults()
            .map { vv ->
                return@map when (vv.resultType) {
                    // Each result type maps to one message: VALID to None, INVALID_REUSED to
                    // AlreadyUsed, INVALID to Invalid.
                    VisualValidationResultType.VALID -> TicketValidationErrorMessage.None
                    VisualValidationResultType.INVALID_REUSED ->
                        TicketValidationErrorMessage.AlreadyUsed

                    VisualValidationResultType.INVALID -> TicketValidationErrorMessage.Invalid
                }
            }
            .onErrorReturn { TicketValidationErrorMessage.Invalid }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    /**
     * The visual validation of [ticket] with [key]: the token of the algorithm serving the ticket's
     * validation type, worked out again each time a token gives way to the next
     * (TicketPollFunction). No provider for the type gives one ErrorState.
     */
    fun observeValidation(ticket: TicketModel, key: String?): Observable<BasketResult<*>> {
        val manager = visualValidationManager as VisualValidationManagerImpl
        val provider = manager.registry.providers.firstOrNull { candidate ->
            (candidate as ZenbeVoAlgorithmProvider).validationTypes.contains(ticket.validationType)
        } as ZenbeVoAlgorithmProvider?
        val algorithm: BasketResult<*> = if (provider != null) BasketResult.AlertsLoading(provider.getAlgorithm())
            else BasketResult.ErrorState(null, NullPointerException("vv algorithm provider not found"))
        return Observable.just(algorithm)
            .map(TicketPollFunction(this, ticket, key, 0))
            .flatMap(TicketPollFunction(this, ticket, key, 2) as io.reactivex.rxjava3.functions.Function<Any, Observable<BasketResult<*>>>)
    }

    /**
     * Both sets are disposed before super.onCleared().
     */
    override fun onCleared() {
        this.validationDisposables.dispose()
        this.disposables.dispose()

        super.onCleared()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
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

    fun recordValidation(ticketId: String?, operatorId: String, validationType: ValidationType, valid: Boolean, visibleDuration: Long?) {
        // Only types listed in settings are logged. For any other type this returns without
        // building an event.
        if (validationType !in settings().loggedValidationTypes()) {
            return
        }

        // For example, ticketId "42" gives "Ticket:42".
        val id = "Ticket:$ticketId"
        // Only TAG is reported as "HexTag"; every other type is reported as "Manual".
        val source = when (validationType) {
            ValidationType.HexTagVisualValidation -> "HexTag"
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
            clock.zonedDateTimeNow(), details, 1.0, valid,
        )

        (eventLogger as EventLoggerImpl).log(validationEvent)
    }

    private companion object
}

/** A reservation is expired once its trip has ended. */
private fun TicketReservation.isExpired(now: ZonedDateTime): Boolean = scheduledTripEndTime.isBefore(now)

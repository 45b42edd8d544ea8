/*
 * Decides when to ask the user for feedback, keeping its counters and last-prompt time in the
 * global store so they survive restarts. Awarded points accumulate until a trigger event resets
 * them. A trigger event also sets a new multiplier, raises the trigger count, stamps the prompt
 * time and hides the prompt. When enough time has passed since that stamp and enough points have
 * built up, both scaled by multiplier times trigger count, the state subject emits HowsItGoing.
 * Each state that differs from the previous one is handed to DispatchFunction(28, this).
 */
package analytics.events

import app.banner.DispatchFunction
import app.config2.ClientConfigSource
import app.store.StoreRegistry
import app.util2.ClockAndCurveUtils
import app.util2.TriggerEvent
import app.util2.getInt
import app.util2.getString
import app.util2.putInt
import app.util2.putString
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong
import ui.layout.PointsAwardedEvent

class PointsPromptController(private val storeProvider: StoreRegistry, private val clock: Clock, private val appComponent: ClientConfigSource) : AnalyticsTracker {

    internal fun store() = storeProvider.getStore(StoreManager.StoreType.GLOBAL)

    private val settings get() = appComponent.client

    /**
     * A missing key or any string other than the three known ones yields Hidden; this is read only
     * once, to seed stateSubject.
     */
    private val state: PromptState
        get() = store().getString("state")?.let {
            when (it) {
                "hidden" -> Hidden
                "hows_it_going" -> HowsItGoing
                "leave_feedback" -> LeaveFeedback
                else -> null
            }
        } ?: Hidden

    private var currentPointCount: Int
        get() = store().getInt("current_point_count") ?: 0
        set(value) = store().putInt("current_point_count", value)

    /**
     * Defaults to 1 when unset; a stored 0 turns off the prompt check in onPointsAwarded.
     */
    private var currentMultiplier: Int
        get() = store().getInt("current_multiplier") ?: 1
        set(value) = store().putInt("current_multiplier", value)

    /**
     * Defaults to 1, so before any trigger the wait and point target are scaled by the multiplier
     * alone.
     */
    private var currentTriggerCount: Int
        get() = store().getInt("current_trigger_count") ?: 1
        set(value) = store().putInt("current_trigger_count", value)

    /**
     * Null until updateLastPrompt has run once; init makes sure it has before any points arrive.
     */
    private val lastPrompt: ZonedDateTime?
        get() = store().getString("last_prompt")?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }

    private fun updateLastPrompt() {
        store().putString("last_prompt", ClockAndCurveUtils.now(clock).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    /**
     * A BehaviorSubject so onPointsAwarded can read the current state synchronously through value.
     */
    override val stateSubject: BehaviorSubject<PromptState> = BehaviorSubject.createDefault(state)

    /**
     * Zeroing points and stamping the time together restarts both the time window and the point
     * target, each now scaled by the new multiplier and the incremented count.
     */
    private fun advanceMultiplier(nextMultiplier: Int) {
        currentPointCount = 0
        currentMultiplier = nextMultiplier
        currentTriggerCount++
        updateLastPrompt()
        stateSubject.onNext(Hidden)
    }

    override fun onTriggerEvent(triggerEvent: TriggerEvent) {
        when (triggerEvent) {
            ActivityTrigger -> advanceMultiplier(settings.activityTriggerMultiplier)
            RideTrigger -> advanceMultiplier(settings.rideTriggerMultiplier)
            TripTrigger -> advanceMultiplier(settings.tripTriggerMultiplier)
            // Only this trigger leaves the counters and timestamp untouched and shows the feedback
            // state directly.
            OtherTrigger -> stateSubject.onNext(LeaveFeedback)
        }
    }

    init {
        val disposable = CompositeDisposable()
        // The BehaviorSubject replays its current value on subscribe, so the seeded state is
        // dispatched at once; distinctUntilChanged drops repeats of the same state.
        disposable += stateSubject.distinctUntilChanged().subscribeBy(onNext = DispatchFunction(28, this)::invoke)
        // On first run this starts the waiting window now, which keeps the checkNotNull in
        // onPointsAwarded from throwing.
        if (lastPrompt == null) {
            updateLastPrompt()
        }
    }

    override fun onPointsAwarded(pointsAwardedEvent: PointsAwardedEvent) {
        // Points are counted even while prompting is disabled or the prompt is already showing.
        currentPointCount += pointsAwardedEvent.points
        if (settings.isPromptEnabled) {
            if (stateSubject.value == Hidden) {
                // Any of these factors being zero would shrink the wait and the point target to
                // zero, so the check is skipped instead.
                if (currentMultiplier != 0 && settings.promptPointThreshold != 0 && settings.promptIntervalDays != 0f) {
                    // The waiting time grows with the multiplier and with every prompt already shown
                    if (!ClockAndCurveUtils.now(clock).isBefore(checkNotNull(lastPrompt).plus((ClockAndCurveUtils.daysToDuration(1).toMillis().toDouble() * (settings.promptIntervalDays * currentMultiplier * currentTriggerCount)).roundToLong(), ChronoUnit.MILLIS))) {
                        // With threshold 100, multiplier 2 and trigger count 3 the user needs 600
                        // points; with an interval of 2.5 days the wait before this is 15 days.
                        if (currentPointCount >= settings.promptPointThreshold * currentMultiplier * currentTriggerCount) {
                            stateSubject.onNext(HowsItGoing)
                        }
                    }
                }
            }
        }
    }

    companion object {
    }
}

package analytics.events

import app.util2.TriggerEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.layout.PointsAwardedEvent

/**
 * The feedback prompt's tracker: screens award points for use and report triggers; enough points
 * over enough time bring the prompt up. PointsPromptController implements it.
 */
interface AnalyticsTracker {
    /** The prompt's state, replayed to each new subscriber. */
    val stateSubject: BehaviorSubject<PromptState>

    fun onTriggerEvent(triggerEvent: TriggerEvent)

    fun onPointsAwarded(pointsAwardedEvent: PointsAwardedEvent)
}

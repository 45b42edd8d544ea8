package feedback

/** Where a feedback prompt may be triggered. */
enum class FeedbackTrigger { INFO_PANEL }

/** Counts the [FeedbackTrigger]s that may lead to a feedback prompt. */
interface FeedbackTracker {
    fun track(trigger: FeedbackTrigger)
}

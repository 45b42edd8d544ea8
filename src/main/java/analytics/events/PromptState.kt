package analytics.events

/**
 * The feedback prompt's state, stored as "hidden", "hows_it_going" or "leave_feedback".
 */
sealed class PromptState

object Hidden : PromptState() {
    override fun toString() = "Hidden"
}

object HowsItGoing : PromptState() {
    override fun toString() = "HowsItGoing"
}

object LeaveFeedback : PromptState() {
    override fun toString() = "LeaveFeedback"
}

package feedbackprompt

import androidx.lifecycle.ViewModel

/**
 * The feedback prompt's view model as its dialog holds it, shared on the main activity;
 * FeedbackPromptViewModel is the one the main scope builds.
 */
abstract class BaseFeedbackPromptViewModel : ViewModel() {
    /** Stops following the account and the prompt's counters, so the prompt on show stays as it is. */
    abstract fun disableCounters()
}

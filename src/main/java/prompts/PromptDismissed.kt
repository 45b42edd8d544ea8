package prompts

import app.util2.TriggerEvent

/**
 * The feedback prompt's dialog closed (FeedbackPromptDialogFragment sends it to the prompt's tracker on
 * every dismissal).
 */
object PromptDismissed : TriggerEvent()

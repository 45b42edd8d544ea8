package travel.ticketless.app.activities.main.feedback

import androidx.lifecycle.ViewModel

/**
 * Hands a state the activity's view model saw on to the dialog fragment shown under [missingViewTag]
 * (null when it was shown without a tag, as the main activity shows the feedback prompt); [block]
 * is the dialog's reaction.
 */
internal inline fun ViewModel.consumeIfShowingDialogFragment(missingViewTag: String?, block: () -> Unit) = block()

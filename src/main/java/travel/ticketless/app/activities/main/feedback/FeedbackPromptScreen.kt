/*
 * Draws the feedback prompt card from the view model's LiveData state. The state is read again on
 * every composition. Without a state, or with an unhandled prompt, the function returns before the
 * Surface, so nothing is drawn. Answer buttons pass the account and a boolean to the navigator's
 * openFeedback, then call onClose.
 */
package travel.ticketless.app.activities.main.feedback

import analytics.events.HowsItGoing
import analytics.events.LeaveFeedback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import feedbackdata.FeedbackRepository as FeedbackNavigator
import feedbackprompt.BaseFeedbackPromptViewModel
import travel.ticketless.app.R

/**
 * The feedback prompt's card. How's it going asks whether the user likes the app: yes opens the
 * rate-us page, no the support page; leave feedback offers the support page. Every answer closes
 * the prompt, and no card shows before the first state or in any other state.
 */
@Composable
fun FeedbackPromptScreen(
    viewModel: BaseFeedbackPromptViewModel,
    navigator: FeedbackNavigator,
    onClose: () -> Unit,
) {
    // The view model passed in must be a FeedbackPromptViewModel; the cast throws for any other
    // subclass.
    val state by (viewModel as FeedbackPromptViewModel).liveData.observeAsState()
    // observeAsState gives null until the LiveData first posts, so the first frames draw nothing.
    val current = state ?: return
    if (current.prompt != HowsItGoing && current.prompt != LeaveFeedback) return
    Surface(shape = RoundedCornerShape(16.dp), modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The user's first name when signed in; LoadResult.LOADING carries an empty one.
            val name = current.account.name
            Text(
                text = if (current.prompt == HowsItGoing) {
                    // An empty name, as while the account loads, picks the unnamed title rather
                    // than the named one with a blank argument.
                    if (name.isEmpty()) stringResource(R.string.feedback_prompt_title) else stringResource(R.string.feedback_prompt_title_named, name)
                } else {
                    stringResource(R.string.feedback_prompt_leave_title)
                },
                style = MaterialTheme.typography.h6,
            )
            // Only the positive answer passes true to openFeedback; the negative and
            // leave-feedback buttons pass false.
            if (current.prompt == HowsItGoing) {
                // Each answer calls openFeedback first and onClose second.
                Button(onClick = { navigator.openFeedback(current.account, true); onClose() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.feedback_prompt_positive))
                }
                Button(onClick = { navigator.openFeedback(current.account, false); onClose() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.feedback_prompt_negative))
                }
            } else {
                Button(onClick = { navigator.openFeedback(current.account, false); onClose() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.feedback_prompt_leave))
                }
            }
            // Dismiss only calls onClose and never reaches the navigator.
            TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.feedback_prompt_dismiss))
            }
        }
    }
}

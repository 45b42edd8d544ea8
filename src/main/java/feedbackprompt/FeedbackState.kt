package feedbackprompt

import accountapi.UserInfoModel
import analytics.events.PromptState

/**
 * What the feedback prompt shows: the prompt's step and the user's account (LoadResult.LOADING when
 * no one is signed in), which the feedback page receives.
 */
data class FeedbackState(val account: UserInfoModel, val prompt: PromptState)

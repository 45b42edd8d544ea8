package feedbackprompt

import accountapi.UserInfoModel
import analytics.events.PromptState
import io.reactivex.rxjava3.functions.BiFunction

/** Pairs the latest account with the latest prompt state (FeedbackPromptViewModel's combineLatest). */
class FeedbackCombiner : BiFunction<UserInfoModel, PromptState, FeedbackState> {
    override fun apply(account: UserInfoModel, prompt: PromptState) = FeedbackState(account, prompt)

    companion object {
        @JvmField
        val instance = FeedbackCombiner()
    }
}

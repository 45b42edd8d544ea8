package feedbackdata

import app.account.LoadResult

/**
 * Where the feedback prompt sends the user (FeedbackPromptDialogFragment's navigator); the main
 * activity scope (app.di3.ModuleLambda) resolves it to the main navigator.
 */
interface FeedbackRepository {
    /** Opens the rate-us page when [rateUs], else the support page, with [account]'s details. */
    fun openFeedback(account: LoadResult, rateUs: Boolean)
}

/*
 * Creates a FeedbackPromptDialogFragment with two collaborators taken from the Koin scope and
 * ignores any definition parameters passed in.
 */
package travel.ticketless.app.activities.main

import analytics.events.AnalyticsTracker
import feedbackdata.FeedbackRepository as FeedbackCallbacks
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.feedback.FeedbackPromptDialogFragment

class FeedbackPromptFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Either lookup throws if the scope has no matching definition, so the fragment is never built
     * with only one of the two.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FeedbackPromptDialogFragment(
            promptRepository = scope.get<AnalyticsTracker>(),
            navigator = scope.get<FeedbackCallbacks>(),
        )
}

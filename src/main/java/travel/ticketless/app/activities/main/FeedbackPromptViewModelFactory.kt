/*
 * Constructs a FeedbackPromptViewModel from the scope's AccountProvider and AnalyticsTracker; the
 * params holder goes unused, so callers need not supply any.
 */
package travel.ticketless.app.activities.main

import account.AccountProvider
import analytics.events.AnalyticsTracker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.feedback.FeedbackPromptViewModel

class FeedbackPromptViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Named arguments bind by parameter name, so these lines can be reordered without changing the
     * wiring.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FeedbackPromptViewModel(
            sessionProvider = scope.get<AccountProvider>(),
            promptEventChannel = scope.get<AnalyticsTracker>(),
        )
}

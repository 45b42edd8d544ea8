/*
 * Koin definition body that constructs a JourneyResultsAdapter from two scope lookups and ignores
 * any passed parameters.
 */
package travel.ticketless.app.activities.main

import app.dispatch2.JourneyResultsAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JourneyResultsAdapterFactory : Lambda<JourneyResultsAdapter>(2), Function2<Scope,
        ParametersHolder, JourneyResultsAdapter> {
    override fun invoke(factory: Scope, it: ParametersHolder): JourneyResultsAdapter {
        // Both types come from the constructor signature, so changing that signature changes what
        // gets resolved.
        return JourneyResultsAdapter(
            factory.get(),
            factory.get(),
        )
    }
}

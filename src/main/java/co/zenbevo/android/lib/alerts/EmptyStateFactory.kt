/*
 * Builds an EmptyState from a Context and an AlertsRepository resolved from the invoking scope.
 */
package co.zenbevo.android.lib.alerts

import android.content.Context
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import repository.AlertsRepository
import support.EmptyState

internal class EmptyStateFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val context = scope.get<Context>()
        val repository = scope.get<AlertsRepository>()
        // Only the scope is used; the parameters are ignored.
        return EmptyState(context, repository)
    }
}

/*
 * Gives Koin a new EmailSelectionSheet each time it is invoked, without resolving anything from
 * the scope.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import email.EmailSelectionSheet
import org.koin.core.scope.Scope

internal class SignInEmailSheetFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        return EmailSelectionSheet()
    }
}

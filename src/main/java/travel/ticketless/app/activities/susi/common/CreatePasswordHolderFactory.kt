package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SusiNavigation
import app.account.errors.AccountRequestHolder
import org.koin.core.scope.Scope

// Koin scoped definition wrapping the shared navigation for the create-password screen.
internal class CreatePasswordHolderFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Same shape as the create-account holder, but returns an AccountRequestHolder; params is
     * unused.
     */
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        val susiNavigation = scoped.get<SusiNavigation>()
        return AccountRequestHolder(susiNavigation)
    }
}

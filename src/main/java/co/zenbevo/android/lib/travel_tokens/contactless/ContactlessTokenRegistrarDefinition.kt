/*
 * Creates a ContactlessTokenRegistrar for Koin from the Context resolved in the given scope,
 * building a new instance on each invoke.
 */
package co.zenbevo.android.lib.travel_tokens.contactless

import android.content.Context
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.contactless.ContactlessTokenRegistrar

@Suppress("unused")
class ContactlessTokenRegistrarDefinition : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Any? {
        val context = p1.get<Context>()
        return ContactlessTokenRegistrar(context)
    }
}

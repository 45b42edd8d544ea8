/*
 * Wraps a lookup of AccountFeatureType in the current context's root scope as a no-argument
 * function, repeating the lookup on every call.
 */
package travel.ticketless.app

import app.shortcuts.AccountFeatureType
import di.DependencyContext
import kotlin.jvm.internal.Lambda

class AbstractTicketlessApplicationInjectLambda3(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, AccountFeatureType::class)
    }
}

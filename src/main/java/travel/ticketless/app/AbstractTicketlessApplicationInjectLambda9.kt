/*
 * Wraps a lookup of NotificationFeatureType in the current context's root scope as a no-argument
 * function, passing null for both other arguments.
 */
package travel.ticketless.app

import di.DependencyContext
import kotlin.jvm.internal.Lambda
import notifications.NotificationFeatureType

class AbstractTicketlessApplicationInjectLambda9(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, NotificationFeatureType::class)
    }
}

package travel.ticketless.app

import app.memory.TicketFeatureType
import di.DependencyContext
import functions.ComposeNodeFactory
import kotlin.jvm.internal.Lambda

class AbstractTicketlessApplicationInjectLambda2(arity: Int) : Lambda<Any?>(arity), ComposeNodeFactory {
    /**
     * Each invoke repeats the root-scope lookup for TicketFeatureType; this class caches no
     * result.
     */
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, TicketFeatureType::class)
    }
}

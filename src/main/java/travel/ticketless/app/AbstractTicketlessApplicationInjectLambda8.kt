package travel.ticketless.app

import bundle.AnalyticsHost
import di.DependencyContext
import kotlin.jvm.internal.Lambda

class AbstractTicketlessApplicationInjectLambda8(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    /**
     * Each invoke repeats the root-scope lookup for AnalyticsHost; this class caches no result.
     */
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, AnalyticsHost::class)
    }
}

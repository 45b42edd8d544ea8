package travel.ticketless.app

import android.content.ComponentCallbacks2
import di.DependencyContext
import kotlin.jvm.internal.Lambda

class AbstractTicketlessApplicationInjectLambda2(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    /**
     * Each invoke repeats the root-scope lookup for ComponentCallbacks2; this class caches no
     * result.
     */
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, ComponentCallbacks2::class)
    }
}

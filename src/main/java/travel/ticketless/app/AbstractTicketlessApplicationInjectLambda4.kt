package travel.ticketless.app

import di.DependencyContext
import kotlin.jvm.internal.Lambda
import settings.SettingsFeatureType

class AbstractTicketlessApplicationInjectLambda4(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    /**
     * Each invoke repeats the root-scope lookup for SettingsFeatureType; this class caches no
     * result.
     */
    override fun invoke(): Any? {
        // resolves the instance from the root dependency scope
        return DependencyContext.current().scopeRegistry.rootScope.get(null, null, SettingsFeatureType::class)
    }
}

package co.zenbevo.android.lib.analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracking.AnalyticsContext

/**
 * Both constructor arguments are resolved by type from the scope, and params are ignored. Both
 * types must be registered, or resolution fails.
 */
internal class AnalyticsContextDefinition : Function2<Scope, ParametersHolder, AnalyticsContext> {
    // Resolves the Android context first, then the analytics config.
    override fun invoke(scope: Scope, p: ParametersHolder): AnalyticsContext = AnalyticsContext(
        scope.get(),
        scope.get()
    )
}

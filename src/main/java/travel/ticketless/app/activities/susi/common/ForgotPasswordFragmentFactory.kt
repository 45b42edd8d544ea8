/*
 * Builds a ForgotPasswordFragment for Koin by pulling its coordinator, event sink and settings
 * provider from the scope.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.ForgotPasswordCoordinator
import app.auth2.SusiEventSink
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment

// Koin definition that builds the forgot-password fragment from scoped dependencies.
internal class ForgotPasswordFragmentFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(fragment: Scope, params: DefinitionParameters): Any {
        val forgotPasswordCoordinator =
            fragment.get<ForgotPasswordCoordinator>()
        val susiEventSink = fragment.get<SusiEventSink>()
        val appSettings = fragment.get<AppSettingsProvider>()
        // The fragment receives the three resolved values positionally, in the order they were
        // fetched: coordinator, event sink, settings.
        return ForgotPasswordFragment(
            forgotPasswordCoordinator,
            susiEventSink,
            appSettings
        )
    }
}

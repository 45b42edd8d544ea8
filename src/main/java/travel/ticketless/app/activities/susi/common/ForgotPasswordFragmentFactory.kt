package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.ForgotPasswordCoordinator
import app.auth2.SusiEventSink
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment

// Koin definition that builds the forgot-password fragment from scoped dependencies.
internal class ForgotPasswordFragmentFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused, so nothing passed at injection time reaches the fragment.
     */
    override fun invoke(fragment: Scope, params: DefinitionParameters): Any {
        val forgotPasswordCoordinator =
            fragment.b<ForgotPasswordCoordinator>(null, null, ForgotPasswordCoordinator::class)
        val susiEventSink = fragment.b<SusiEventSink>(null, null, SusiEventSink::class)
        val appSettings = fragment.b<AppSettingsProvider>(null, null, AppSettingsProvider::class)
        // Argument order must match ForgotPasswordFragment's constructor: coordinator, event sink,
        // then settings.
        return ForgotPasswordFragment(
            forgotPasswordCoordinator,
            susiEventSink,
            appSettings
        )
    }
}

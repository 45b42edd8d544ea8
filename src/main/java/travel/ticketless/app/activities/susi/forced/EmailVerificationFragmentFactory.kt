package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.di3.AuthTokenHolder
import app.di3.EmailVerificationDependencies
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.forced.emailVerification.EmailVerificationFragment

// Factory for EmailVerificationFragment
class EmailVerificationFragmentFactory : (Scope, DefinitionParameters) -> EmailVerificationFragment {
    /**
     * All three dependencies come from the given scope, and the parameters are ignored. The
     * AuthTokenHolder is passed as grpcSession.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailVerificationFragment = EmailVerificationFragment(
        dependencies = p1.get<EmailVerificationDependencies>(),
        grpcSession = p1.get<AuthTokenHolder>(),
        settings = p1.get<AppSettingsProvider>()
    )
}

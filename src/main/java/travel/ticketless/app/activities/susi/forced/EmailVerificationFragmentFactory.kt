package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.account.errors.AccountErrorMapper
import app.di3.EmailVerificationActions
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.forced.emailVerification.EmailVerificationFragment

// Factory for EmailVerificationFragment
class EmailVerificationFragmentFactory : (Scope, DefinitionParameters) -> EmailVerificationFragment {
    /**
     * All three dependencies come from the given scope, and the parameters are ignored. The
     * scope's AccountErrorMapper maps the screen's errors.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailVerificationFragment = EmailVerificationFragment(
        coordinator = p1.get<EmailVerificationActions>(),
        errorMapper = p1.get<AccountErrorMapper>(),
        configManager = p1.get<AppSettingsProvider>()
    )
}

/*
 * Creates an OnboardingWelcomeDialogFragment and hands it an onboarding store and a tracker, both
 * resolved by type from the Koin scope. The definition parameters are unused.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.onboardingWelcome.OnboardingWelcomeDialogFragment

class OnboardingWelcomeFragmentFactory :
    Function2<Scope, DefinitionParameters, OnboardingWelcomeDialogFragment> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
      OnboardingWelcomeDialogFragment(
          onboardingStore = scope.get(),
          tracker = scope.get(),
      )
}

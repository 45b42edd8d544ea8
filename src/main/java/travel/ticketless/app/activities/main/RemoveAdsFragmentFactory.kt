/*
 * Builds a RemoveAdsDialogFragment whose only dependency, settings, is resolved from the Koin
 * scope.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.account.removeads.RemoveAdsDialogFragment

class RemoveAdsFragmentFactory :
    Function2<Scope, DefinitionParameters, RemoveAdsDialogFragment> {
  /**
   * The parameters holder is never read, so every call yields a fragment built the same way.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveAdsDialogFragment {
    return RemoveAdsDialogFragment(settings = scope.get())
  }
}

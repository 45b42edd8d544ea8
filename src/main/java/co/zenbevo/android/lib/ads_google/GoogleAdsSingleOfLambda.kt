/*
 * Koin definition function that builds a ConsentManager from the AdConfigHolder it resolves in the
 * given scope; Koin raises an error if no holder is registered.
 */
package co.zenbevo.android.lib.ads_google

import ads.AdConfigHolder
import app.consent.ConsentManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GoogleAdsSingleOfLambda : Function2<Scope, ParametersHolder, Any> {
  override fun invoke(p1: Scope, p2: ParametersHolder): Any = ConsentManager(p1.get<AdConfigHolder>())
}

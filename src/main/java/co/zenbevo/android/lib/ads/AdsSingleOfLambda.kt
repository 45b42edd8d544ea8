/*
 * Koin definition function that builds an AdManager from the AdConfigSource and AdEventTracker it
 * resolves in the given scope.
 */
package co.zenbevo.android.lib.ads

import adconfig.AdConfigSource
import adcore.AdEventTracker
import adcore.AdManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AdsSingleOfLambda : Function2<Scope, ParametersHolder, Any> {
  override fun invoke(p1: Scope, p2: ParametersHolder): Any = AdManager(p1.get<AdConfigSource>(), p1.get<AdEventTracker>())
}

/*
 * Builds an IconService for a Koin definition, taking its only dependency, the IconApi, from the
 * scope passed in. Resolution fails if no IconApi is registered.
 */
package co.zenbevo.android.lib.icon_api

import icons.IconApi
import icons.IconService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IconModuleSingleOfLambda1 : Lambda<IconService>(2), (Scope, ParametersHolder) -> IconService {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IconService {
        return  IconService(
        scope.get<IconApi>()
        )
    }
}

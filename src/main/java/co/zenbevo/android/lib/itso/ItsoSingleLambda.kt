/*
 * Supplies the SettingsFeatureType singleton, built with 0, only when no ItsoFeatureFlag is
 * registered in the scope.
 */
package co.zenbevo.android.lib.itso

import android.app.Application
import itsofeatures.SettingsFeatureType
import itsoflags.ItsoFeatureFlag
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItsoSingleLambda : Lambda<SettingsFeatureType>(2), (Scope, ParametersHolder) -> SettingsFeatureType {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SettingsFeatureType {
        // The result is discarded. This call only makes resolution fail early, before the flag
        // check, when no Application is registered.
        scope.get<Application>()
        // a registered flag cannot be cast to the expected type
        if (scope.getOrNull<ItsoFeatureFlag>() != null) {
            throw ClassCastException()
        }
        return SettingsFeatureType(0)
    }
}

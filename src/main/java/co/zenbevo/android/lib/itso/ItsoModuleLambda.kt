/*
 * Registers the SettingsFeatureType singleton with createdAtStart set, so Koin builds it through
 * ItsoSingleLambda when the module starts.
 */
package co.zenbevo.android.lib.itso

import itsofeatures.SettingsFeatureType
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal object ItsoModuleLambda : Lambda<Unit>(1), (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<SettingsFeatureType>(createdAtStart = true, definition = ItsoSingleLambda)
    }
}

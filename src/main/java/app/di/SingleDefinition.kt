/*
 * Serves as a Koin definition callback that returns one value from AppServices, chosen by
 * caseIndex: 0 builds a serializer, 1 returns the app config, and any other index returns
 * environment info.
 */
package app.di

import appconfig.AppConfig
import core.AppServices
import environment.EnvironmentInfo
import java.time.Clock
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.util2.SerializerFactory

class SingleDefinition(
    val module: AppServices,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val result = caseIndex
        val scope = o as Scope
        val parameters = o1 as DefinitionParameters
        when (result) {
            // Both appConfig and clock are read at call time and cast, so a mismatched type throws
            // ClassCastException.
            0 -> return SerializerFactory.create(module.appConfig.value as AppConfig, module.clock.value as Clock)
            1 -> return module.appConfig.value as AppConfig
            else -> return module.environment.value as EnvironmentInfo
        }
    }
}

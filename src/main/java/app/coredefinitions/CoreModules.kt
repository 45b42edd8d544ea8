package app.coredefinitions

import app.viewmodel2.AppConfig
import environment.AppEnvironment
import org.koin.core.module.Module

/**
 * Module bodies of the top-level module that capture the app's environment
 * (app.dispatch4.SwitchLambda switch2): 0 registers the environment as the app config the screens and
 * definitions resolve (get<AppConfig>()).
 */
class CoreModules(
    @JvmField val environment: AppEnvironment,
    @JvmField val index: Int,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (index) {
        0 -> {
            val module = input as Module
            module.single<AppConfig> { environment as AppConfig }
            Unit
        }
        else -> throw IllegalArgumentException("No module for case $index")
    }
}

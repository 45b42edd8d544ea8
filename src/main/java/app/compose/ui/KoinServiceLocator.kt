package app.compose.ui

import app.alerts.di.IconManager
import app.services.AppService
import app.settings.AppSettingsProvider
import di.DependencyContext

/**
 * # KoinServiceLocator
 *
 * This class is used to locate services using Koin.
 *
 */
class KoinServiceLocator(val index: Int) : Function0<Any?> {

    /**
     * # invoke
     *
     * This function is called when the KoinServiceLocator is invoked. It returns the service instance.
     *
     * @return The service instance.
     * @throws IllegalStateException If the container has not been started.
     *
     */
    override fun invoke(): Any? = when (index) {
        // The container is read on every call rather than captured, so a locator created before
        // start works once the container is set.
        0 -> {
            val container = DependencyContext.current()
            container.scopeRegistry.rootScope.get<Any?>(null, null, IconManager::class)
        }
        1 -> {
            val container = DependencyContext.current()
            container.scopeRegistry.rootScope.get<Any?>(null, null, AppSettingsProvider::class)
        }
        else -> {
            // Reached for every index other than 0 and 1, including negative ones.
            val container = DependencyContext.current()
            container.scopeRegistry.rootScope.get<Any?>(null, null, AppService::class)
        }
    }

    /**
     * Shared locators for indices 0 to 2, so callers need not create one per lookup.
     */
    companion object {
        /**
         * # FIRST
         * Locator for [IconManager].
         */
        @JvmField
        val FIRST = KoinServiceLocator(0)

        /**
         * # SECOND
         * Locator for [AppSettingsProvider].
         */
        @JvmField
        val SECOND = KoinServiceLocator(1)

        /**
         * # THIRD
         * Locator for [AppService].
         */
        @JvmField
        val THIRD = KoinServiceLocator(2)
    }
}

package co.zenbevo.android.lib.security

import app.settings.AppSettings
import app.viewmodel2.ConfigProvider
import clock.ClockDriftManager
import co.zenbevo.android.lib.security.impl.SecurityManager
import co.zenbevo.android.lib.security.impl.ZenbeVoClockDriftWorker
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import notifications.NotificationFeatureType
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.binds
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin configuration for the tamper and clock drift checks: the clock drift manager, the tamper
 * manager (the app's security manager) and the clock drift worker.
 */
fun securityModule(provider: ConfigProvider): Module = module {
    single<AppSettings> { provider.provide() as AppSettings }
    single<ClockDriftManager> { SecurityManager(get(), get(), get(), get()) }
    singleOf(::ZenbeVoTamperManager) {
        binds(listOf(NotificationFeatureType::class, app.security.SecurityManager::class))
    }
    workerOf(::ZenbeVoClockDriftWorker)
}

/** The module lambda the SecurityModule facade hands to the module builder: it includes [securityModule]. */
class SecurityModuleBody(private val configProvider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(securityModule(configProvider))
}

/*
 * Adds the sessions feature's Koin definitions to whatever module it is invoked with. The
 * endpoint's base URL is passed to RetrofitFactory as a lambda, so it is read from the provider's
 * config when the factory calls it, not when this body runs. The other definitions use constructor
 * references, so Koin fills their parameters from the container when each single is first created.
 */
package co.zenbevo.android.lib.sessions_api

import app.networking.config.BasicLoggingConfig
import app.networking.config.RetrofitFactory
import app.sessions.cache.SessionWorkScheduler
import app.settings.ApiConfig
import app.viewmodel2.ConfigProvider
import co.zenbevo.android.lib.sessions_api.impl.SessionWorkCoordinator
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import sessionsapi.SessionsManager
import sessionsdata.SessionStore

/**
 * The sessions module's body (SessionsApiModule.createModule): the sessions endpoint, the refresh
 * worker scheduler and its coordinator, the sessions manager and its refresh worker.
 */
class SessionsModuleBody(private val provider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Api
            single {
                get<RetrofitFactory>().create({ provider.get().client.apiConfig().sessionsApiUrl() }, SessionStore::class) {
                    // The API version is also supplied as a lambda, and it always yields
                    // ApiConfig.API_VERSION.
                    apiVersion = { ApiConfig.API_VERSION }
                    // Pairs the label "Sessions Api" with BasicLoggingConfig.basic for this
                    // client's logging.
                    pair = "Sessions Api" to BasicLoggingConfig.basic
                }
            }

            // Refresh workers
            singleOf(::SessionWorkScheduler)
            // The coordinator's only constructor parameter is the scheduler, which Koin resolves
            // from the single registered just above.
            singleOf(::SessionWorkCoordinator)

            // Manager
            singleOf(::ZenbeVoSessionsManager) bind SessionsManager::class

            // Worker
            workerOf(::ZenbeVoSessionsWorker)
        }
    }
}

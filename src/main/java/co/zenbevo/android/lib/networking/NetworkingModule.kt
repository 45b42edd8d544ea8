/*
 * Adds networking singletons to a Koin module: the supplied dependencies, an HTTP cache in an
 * http_cache folder under the app cache directory, a list of every ApiServiceConfig, and
 * ApiRetrofitClient exposed as RetrofitFactory.
 */
package co.zenbevo.android.lib.networking

import android.content.Context
import networkdeps.NetworkingDependencies
import co.zenbevo.android.lib.networking.api.impl.ApiRetrofitClient
import http.HttpCache
import java.io.File
import app.networking.config.ApiServiceConfig
import app.networking.config.RetrofitFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import services.ServiceConfigList

class NetworkingModule(private val configProvider: NetworkingDependencies) : (Module) -> Unit {
	override fun invoke(module: Module) {
        module.single { configProvider }

		module.single {
			get<NetworkingDependencies>().config()
			val appContext = get<Context>()
			HttpCache(File(appContext.applicationContext.cacheDir, "http_cache"))
		}

		module.single {
			// getAll collects every ApiServiceConfig definition in the container, including those
			// declared in other modules.
			ServiceConfigList(getAll<ApiServiceConfig>().toList())
		}

		module.singleOf(::ApiRetrofitClient) { bind<RetrofitFactory>() }
	}
}

package co.zenbevo.android.lib.location

import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import location.LocationManager
import locationstore.LocationStore
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.viewmodel2.ConfigProvider

/**
 * Koin configuration for the location manager
 */
fun locationModule(block: ConfigProvider) = module {
	single<LocationStore> { block.get() }
	// Created eagerly when Koin starts rather than on first injection, and also resolvable as
	// LocationManager.
	singleOf(::ZenbeVoLocationManager) { createdAtStart() } bind LocationManager::class
}

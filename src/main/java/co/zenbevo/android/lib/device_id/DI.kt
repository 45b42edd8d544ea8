/*
 * Declares ZenbeVoDeviceIdProvider as a Koin singleton, built from injected dependencies, and also
 * serves it as DeviceIdObserver.
 */
package co.zenbevo.android.lib.device_id

import deviceid.DeviceIdObserver
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val deviceIdModule = module {
    val definition = singleOf(::ZenbeVoDeviceIdProvider)
    definition.bind<DeviceIdObserver>()
}

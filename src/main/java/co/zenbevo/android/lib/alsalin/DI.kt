package co.zenbevo.android.lib.alsalin

import co.zenbevo.android.lib.alsalin.impl.AlsalinManager
import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import api.ApiClient
import ticketing.Ticketer
import ticketing.TokenRemovalHandler

fun alsalinModule(provider: ConfigProvider): Module = module {
    // Registered as a singleton, so provide() is called once and every consumer gets the same
    // ApiClient instance.
    single { provider.provide() }

    // Alsalin manager, created at start and also exposed as ticketing service
    singleOf(::AlsalinManager) { createdAtStart() } bind Ticketer::class

    // The manager's listener role: no class in the tree fills it and nothing calls a member
    // through it, so the module hands the manager a plain one.
    single<TokenRemovalHandler> { object : TokenRemovalHandler {} }
}

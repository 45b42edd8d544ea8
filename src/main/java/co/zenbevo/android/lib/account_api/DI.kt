/*
 * Builds two Koin modules, one for the account feature and one for preferences, from
 * caller-supplied dependency objects. Each module registers its provider and the result of
 * configure() as singletons, then a Retrofit service, then implementations bound to their
 * interfaces, then a WorkManager worker. Both modules resolve RetrofitFactory from elsewhere in
 * the Koin graph. Because some singletons use createdAtStart(), their whole dependency chain must
 * be resolvable when Koin starts.
 */
package co.zenbevo.android.lib.account_api

import account.AccountListener
import account.AccountProvider
import account.AccountStorage
import account.AccountDependencies
import accountdata.AccountSession
import accountdata.AccountStore
import app.account.UserInfoSource
import app.account.UserInfoRefresher
import app.account.UserInfoRepository
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.impl.ZenbeVoUserInfoWorker
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesSyncWorker
import app.networking.config.BasicLoggingConfig
import app.networking.config.RetrofitFactory
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.binds
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import preferences.PreferencesReader
import preferences.PreferencesDependencies
import app.account.preferences.PeriodicPrefsSyncWorker
import app.account.preferences.PreferencesApi
import app.account.preferences.PreferencesService
import app.preferences.Preferences
import prefcontract.PreferenceWriter
import preferencesapi.PrefsSyncScheduler

fun accountModule(provider: AccountDependencies): Module = module {
    single { provider }

    // configure() runs once here for injected consumers, while the URL and version lambdas below
    // call configure() again on every read.
    single { provider.configure() }

    // Retrofit service for the account endpoints; base URL and version are read lazily from the configuration
    single {
        // RetrofitFactory is not defined in this module, so another loaded module must supply it
        // or this lookup throws on first resolution.
        get<RetrofitFactory>().create(
            { provider.configure().apiSettings().getAccountApiPath() },
            AccountStore::class
        ) {
            pair = "Account Api" to BasicLoggingConfig.basic
            apiVersion = { provider.configure().apiSettings().getAccountApiVersion() }
        }
    }

    // Constructor parameters are resolved by type from Koin, and the single instance is also
    // served for UserInfoSource.
    singleOf(::UserInfoRepository) { bind<UserInfoSource>() }

    singleOf(::AccountSession) { bind<AccountStorage>() }

    singleOf(::UserInfoRefresher)

    // Eager creation surfaces any missing dependency at Koin start. One instance answers both
    // AccountProvider and AccountListener requests.
    singleOf(::AccountApiClient) {
        createdAtStart()
        binds(listOf(AccountProvider::class, AccountListener::class))
    }

    // The worker is built through Koin's WorkManager factory, which must be enabled at startup for
    // injection to reach it.
    workerOf(::ZenbeVoUserInfoWorker)
}

/**
 * Mirrors accountModule, with the preferences endpoints and types.
 */
fun preferencesModule(provider: PreferencesDependencies): Module = module {
    single { provider }

    single { provider.configure() }

    // Retrofit service for the preferences endpoints; base URL and version are read lazily from the configuration
    single {
        get<RetrofitFactory>().create(
            { provider.configure().apiSettings().getPreferencesApiPath() },
            PreferencesApi::class
        ) {
            pair = "Preferences Api" to BasicLoggingConfig.basic
            apiVersion = { provider.configure().apiSettings().getPreferencesApiVersion() }
        }
    }

    singleOf(::PreferencesService) { bind<PreferencesReader>() }

    // PeriodicPrefsSyncWorker is injected wherever a PrefsSyncScheduler is requested.
    singleOf(::PeriodicPrefsSyncWorker) { bind<PrefsSyncScheduler>() }

    singleOf(::ZenbeVoPreferencesManager) {
        // Created at Koin start, like AccountApiClient, and shared as both Preferences and
        // PreferenceWriter.
        createdAtStart()
        binds(listOf(Preferences::class, PreferenceWriter::class))
    }

    workerOf(::ZenbeVoPreferencesSyncWorker)
}

/*
 * Builds the objects a dependency container asks for, choosing which one by the integer id fixed
 * at construction. Most ids return a config snapshot from the shared ConfigProvider. Others build
 * a network API by resolving RetrofitFactory from the scope and passing it a pair of ModuleLambda
 * or FeatureModuleFactory objects together with the API interface class. Ids 2 and 15 read a
 * client feature flag and return either a working repository or a no-op one, first halting related
 * background work in the no-op case.
 */
package app.di.definitions

import account.AccountProvider
import app.agencies2.AlertApi
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.forName
import purchasedata.PurchaseService
import app.config2.ClientConfigSource
import co.zenbevo.android.lib.networking.api.impl.ApiRetrofitClient
import app.viewmodel2.ConfigProvider
import trips.TripsStorage
import dvd.VehicleDetailsService
import favourites.FavouritesApi
import icons.IconApi
import app.di.modules2.FeatureModuleFactory
import app.networking.config.RetrofitFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.transit.stops.RoutesApi
import stops.StopApi
import tickets.NoOpTicketRepository
import app.index.TicketApi
import app.dispatch4.TicketRefreshWorker
import app.dispatch4.TicketRepository
import travel.tokens.api.TokenSource
import travel.tokens.TokenSyncEnvironment
import travel.tokens.NoOpTravelTokenRepository
import travel.tokens.TokenApi
import travel.tokens.TravelTokenRepository
import payment.PaymentService

// Koin "single" factory; the id selects which definition is produced.
class SingleDefinition(
    @JvmField val configProvider: ConfigProvider,
    @JvmField val id: Int
) : Function2<Scope, DefinitionParameters, Any?> {

    /**
     * A single when on id picks the branch. Any id that no branch names, including negative ones,
     * falls to the else branch and returns getConfig().
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        return when (id) {
            0 -> configProvider.getConfig()
            1 -> {
                // The resolved RetrofitFactory is cast to ApiRetrofitClient, so this throws
                // ClassCastException if the scope binds some other implementation; every API
                // branch below shares this rule.
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 1), TicketApi::class, ModuleLambda(configProvider, 2))
            }
            // The flag is read only when this branch runs, so the config at that moment decides
            // which repository type is returned.
            2 -> {
                // The cast to ClientConfigSource throws if getConfig() returns any other config
                // type.
                val ticketsEnabled = (configProvider.getConfig() as ClientConfigSource).client.isTicketsEnabled()
                when (ticketsEnabled) {
                    // The seven dependencies are resolved by type from the scope. Only TicketApi
                    // is named; the others are inferred from the constructor's parameter types, so
                    // reordering those parameters changes what gets resolved.
                    true -> TicketRepository(
                        scope.get(),
                        scope.get<TicketApi>(),
                        scope.get(),
                        scope.get(),
                        scope.get(),
                        scope.get(),
                        scope.get()
                    )
                    false -> {
                        // The refresh worker is resolved even on the disabled path, so that
                        // stopRefresh() runs before the no-op repository is handed out.
                        val refreshWorker: TicketRefreshWorker = scope.get()
                        val repository = NoOpTicketRepository()
                        refreshWorker.stopRefresh()
                        repository
                    }
                }
            }
            // Like ids 0 and 3, this is a plain config lookup with no dependencies drawn from the
            // scope.
            3 -> configProvider.getConfig()
            4 -> configProvider.getConfig()
            5 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 6), RoutesApi::class, ModuleLambda(configProvider, 7))
            }
            6 -> configProvider.getConfig()
            // Unlike its neighbours, this returns the provider itself rather than a config
            // obtained from it.
            7 -> configProvider
            // Uses the fallback config instead of the normal one; ids 19 and 24 do the same.
            8 -> configProvider.getFallbackConfig()
            9 -> configProvider.getConfig()
            10 -> {
                // The ModuleLambda ids (10, 11) are that class's own numbering and do not line up
                // with this class's ids.
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 10), PurchaseService::class, ModuleLambda(configProvider, 11))
            }
            11 -> configProvider.getConfig()
            12 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 14), VehicleDetailsService::class, ModuleLambda(configProvider, 15))
            }
            13 -> configProvider.getConfig()
            14 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 18), TokenApi::class, ModuleLambda(configProvider, 19))
            }
            15 -> {
                // Same pattern as id 2: the client flag chooses between TravelTokenRepository and
                // NoOpTravelTokenRepository.
                val pelmeTorEnabled = (configProvider.getConfig() as ClientConfigSource).client.isPelmeTorEnabled()
                when (pelmeTorEnabled) {
                    // TokenApi and AccountProvider are named explicitly; the other four
                    // dependencies are inferred from the constructor.
                    true -> TravelTokenRepository(
                        scope.get<TokenApi>(),
                        scope.get<AccountProvider>(),
                        scope.get(),
                        scope.get(),
                        scope.get(),
                        scope.get()
                    )
                    false -> {
                        // TokenSource is resolved only to reach an Android context for
                        // WorkManager. The cast throws unless the bound source is an
                        // TokenSyncEnvironment.
                        val tokenSource: TokenSource = scope.get()
                        val repository = NoOpTravelTokenRepository()
                        // The WorkManager instance is taken from the TokenSyncEnvironment's
                        // context, and resolving it requires that cast to succeed.
                        val workManager = WorkManagerImpl.getInstance((tokenSource as TokenSyncEnvironment).context)
                        // The name "travel_tokens" and the WorkManager instance are passed to
                        // forName before the no-op repository is returned.
                        forName("travel_tokens", workManager)
                        repository
                    }
                }
            }
            16 -> configProvider.getConfig()
            17 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 22), PaymentService::class, ModuleLambda(configProvider, 23))
            }
            18 -> configProvider.getConfig()
            19 -> configProvider.getFallbackConfig()
            20 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(ModuleLambda(configProvider, 26), TripsStorage::class, ModuleLambda(configProvider, 27))
            }
            21 -> configProvider.getConfig()
            22 -> {
                // From this id on, API branches pass FeatureModuleFactory pairs instead of
                // ModuleLambda pairs.
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(FeatureModuleFactory(configProvider, 0), FavouritesApi::class, FeatureModuleFactory(configProvider, 1))
            }
            23 -> configProvider.getConfig()
            24 -> configProvider.getFallbackConfig()
            25 -> configProvider.getConfig()
            26 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(FeatureModuleFactory(configProvider, 5), StopApi::class, FeatureModuleFactory(configProvider, 6))
            }
            // Any lookup of this id gives the current config, just like the else branch would.
            27 -> configProvider.getConfig()
            28 -> {
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(FeatureModuleFactory(configProvider, 10), AlertApi::class, FeatureModuleFactory(configProvider, 11))
            }
            29 -> {
                // The icons module's API: its URL and client setup are FeatureModuleFactory 13 and 14.
                val factory: RetrofitFactory = scope.get()
                (factory as ApiRetrofitClient).create(FeatureModuleFactory(configProvider, 13), IconApi::class, FeatureModuleFactory(configProvider, 14))
            }
            else -> configProvider.getConfig()
        }
    }
}

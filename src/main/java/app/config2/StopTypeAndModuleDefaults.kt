/*
 * Supplies, per integer index, a constant remote config default, a parser of transit stop types,
 * or a Koin module body that registers singletons. Constant branches cast the argument to String
 * only as a type check and ignore it. Branch 26 reads a RemoteConfigValueReader. Branch 28, and
 * every index outside 0 to 28, treats the argument as a Koin Module, registers definitions on it
 * and returns Unit.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import java.util.Locale
import E8.DefinitionLambda
import values.CachedValueStore
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import persistence.PersistenceService
import app.contracts.ArrivalSettings as PersistenceCache
import contracts.StoreFactory as PersistenceRepository
import app.contracts.ContractBase as PersistenceSource
import platform.AndroidPersistenceService as PersistenceServiceImpl
import app.store.StoreRegistry as CachedPersistenceSource
import app.store.SharedPrefsStoreFactory as PersistenceRepositoryImpl

/**
 * Default values and value parsers for remote config keys, plus Koin module bodies;
 * [index] selects which one this instance provides.
 */
class StopTypeAndModuleDefaults(@JvmField val index: Int) : (Any?) -> Any? {

    /**
     * Accepts and ignores the keys argument, passing only the index to the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(keys: RemoteConfigKeys, index: Int) : this(index)

    override fun invoke(o: Any?): Any? = when (index) {
        0 -> { o as String; false }
        1 -> { o as String; true }
        2 -> { o as String; true }
        3 -> { o as String; true }
        4 -> { o as String; "invalid_product_id" }
        5 -> { o as String; false }
        6 -> { o as String; true }
        7 -> { o as String; 40L }
        8 -> { o as String; 0.6f }
        9 -> { o as String; "show_grouped" }
        10 -> { o as String; true }
        11 -> { o as String; true }
        12 -> { o as String; 1000.0 }
        13 -> { o as String; 0.1 }
        14 -> { o as String; 20L }
        15 -> { o as String; 120 }
        16 -> { o as String; 24L }
        17 -> { o as String; false }
        18 -> { o as String; 30L }
        19 -> { o as String; 1000.0 }
        20 -> { o as String; false }
        21 -> { o as String; 120L }
        22 -> { o as String; false }
        23 -> { o as String; 30L }
        24 -> { o as String; false }
        25 -> { o as String; false }
        26 -> {
            // Names are trimmed and lowercased with Locale.ROOT, so "Bus, TRAM" becomes "bus", ""
            // and "tram". Each name is compared with every entry's lowercased name, names with no
            // match drop out, and toSet removes repeats. A null string gives null.
            val value = o as RemoteConfigValueReader
            // Space or comma separated stop type names, matched case-insensitively; unknown names are skipped
            value.getString()
                ?.split(' ', ',')
                ?.map { it.trim().lowercase(Locale.ROOT) }
                ?.mapNotNull { name ->
                    TransitStopType.entries.firstOrNull { it.name.lowercase(Locale.ROOT) == name }
                }
                ?.toSet()
        }
        27 -> { o as String; "13,15,16" }
        28 -> {
            // Persistence module
            val module = o as Module
            // singleOf builds the implementation from its constructor reference, with Koin
            // resolving the constructor's parameters, and bind also exposes that instance under
            // the interface type.
            module.singleOf(::PersistenceServiceImpl) bind PersistenceService::class
            module.singleOf(::PersistenceRepositoryImpl) bind PersistenceRepository::class
            // binds registers one shared instance under both listed types, so lookups by either
            // type return the same object.
            module.singleOf(::CachedPersistenceSource) binds arrayOf(PersistenceCache::class, PersistenceSource::class)
            // The branch value is made explicit as Unit, since the registrations themselves return
            // binding results.
            Unit
        }
        else -> {
            // Network observer module
            val module = o as Module
            // Any index outside 0 to 28, negatives included, lands here. The trailing lambda runs
            // DefinitionLambda(1) on the new definition.
            module.singleOf(::CachedValueStore) { DefinitionLambda(1).invoke(this) }
            Unit
        }
    }
}

/*
 * Round-trips maps through the stores StoreRegistry builds over SharedPreferences, with a
 * hand-made encoder and decoder that pin the stored version. Each test writes through one store,
 * then reads back through the same store or a fresh registry. Removal, nulling, unparseable data
 * and the sequence an observer receives are all checked.
 */
package travel.ticketless.app.jobs

import android.app.Application
import android.content.Context
import app.store.SharedPrefsStoreFactory
import app.store.StoreRegistry
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import mapping.Deserializer
import mapping.MapEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import platform.AndroidPersistenceService
import java.util.Optional

/** The app's key-value stores (settings, favourites, caches rest on them): what is written is read back, per store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A new registry per call over the same application context, so a later read goes through
     * fresh objects and must come from what was persisted.
     */
    private fun registry() = StoreRegistry(SharedPrefsStoreFactory(AndroidPersistenceService(context)))

    /**
     * 5_000_000_000 exceeds Int's range, so map equality fails if it comes back as an Int or a
     * Double instead of a Long.
     */
    private val value = mapOf("name" to "Park Row", "count" to 5, "big" to 5_000_000_000L, "on" to true,
        "tags" to listOf("a", "b"), "inner" to mapOf("k" to "v"))
    private val encoder = object : MapEncoder {
        override val version = 3
        @Suppress("UNCHECKED_CAST")
        override fun encode(value: Any) = value as Map<String, Any?>
    }
    private val decoder = object : Deserializer {
        // The map is returned only for version 3, the encoder's; a value stored under any other
        // version reads as null.
        override fun decode(version: Int, map: Map<String, Any?>) = if (version == 3) map else null
    }

    @Test
    fun aValueWrittenIsReadBackLaterWithItsTypesAndVersion() {
        registry().getStore(StoreType.USER).put("stop", value, encoder)
        val later = registry()
        assertEquals(value, later.getStore(StoreType.USER).get("stop", decoder))
        // The same key stays empty in GLOBAL, so USER and GLOBAL keep separate data.
        assertNull(later.getStore(StoreType.GLOBAL).get("stop", decoder))
    }

    @Test
    fun removedNulledOrUnreadableValuesReadAsNothing() {
        val store = registry().getStore(StoreType.GLOBAL)
        store.put("a", value, encoder)
        store.remove("a")
        assertNull(store.get("a", decoder))
        store.put("b", value, encoder)
        // Writing null, rather than removing, still leaves the key reading as nothing.
        store.put<Any>("b", null, encoder)
        assertNull(store.get("b", decoder))
        // Malformed JSON written straight into the preferences file under key c must read as null
        // instead of failing.
        context.getSharedPreferences("zenbevo_insecure_global", Context.MODE_PRIVATE).edit().putString("c", "{not json").commit()
        assertNull(store.get("c", decoder))
    }

    @Test
    fun anObserverHearsTheValueThenEachChange() {
        val store = registry().getStore(StoreType.USER)
        // test() subscribes at once, so the first value heard is the key's current state, still
        // empty.
        val heard = store.observe("stop", decoder).test()
        store.put("stop", value, encoder)
        store.remove("stop")
        heard.assertValues(Optional.empty(), Optional.of(value), Optional.empty())
    }
}

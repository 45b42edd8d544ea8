package app.tickets.state

import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct
import mapping.Deserializer

/**
 * The stored list of ITSO products last synced to a smart card (key SYNCED_ITSO_PRODUCTS_<card id> of
 * the user store): version 0 keeps each product's JSON text in "items". Another version or a missing
 * list gives null.
 */
object ProductListType : Deserializer {
    override fun decode(version: Int, map: Map<String, Any?>): Any? {
        if (version != 0) return null
        val items = map["items"] as? List<*> ?: return null
        return items.map { JsonDefaults.json.decodeFromString(ItsoProduct.serializer(), it as String) }
    }
}

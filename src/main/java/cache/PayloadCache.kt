package cache

import account.AccountProvider
import app.alerts.ui.decodeSmartcardPayload
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct
import java.util.concurrent.ConcurrentHashMap
import navigation.Navigator

/**
 * Payloads fetched for the signed-in account, by key; emptied when the account changes. Also the
 * app's [Navigator] (ConfigLambda 21 binds it so).
 */
class PayloadCache(val accountProvider: AccountProvider) : Navigator {
    val items: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * Every ITSO product the ticket's smartcard payload carries is among [syncedProducts] (by product
     * code); a payload without products is matched by the ticket's own product code.
     */
    override fun isSynced(ticket: TicketModel, syncedProducts: List<ItsoProduct>): Boolean {
        val synced = syncedProducts.mapNotNull { it.productCode }.toSet()
        val products = decodeSmartcardPayload(ticket)?.products.orEmpty()
        return if (products.isEmpty()) ticket.productCode in synced else products.all { it.productCode in synced }
    }
}

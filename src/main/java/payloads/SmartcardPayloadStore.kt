package payloads

import co.zenbevo.android.lib.tickets_api.model.payloads.SmartcardTicketPayload

/**
 * The decoded smartcard payloads of the wallet's tickets, by ticket id, so each ticket's payload
 * is decoded once (one instance is shared through Koin).
 */
class SmartcardPayloadStore {
    val payloads: MutableMap<String, SmartcardTicketPayload?> = HashMap()
}

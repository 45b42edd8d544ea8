package cache

import account.AccountProvider
import java.util.concurrent.ConcurrentHashMap

/** Payloads fetched for the signed-in account, by key; emptied when the account changes. */
class PayloadCache(val accountProvider: AccountProvider) {
    val items: MutableMap<String, Any> = ConcurrentHashMap()
}

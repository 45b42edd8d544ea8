package extensions

import app.store.SharedPrefsStore
import util.readString

/** The string stored under [key], or null: `store["last_used_ticket"]`. */
operator fun SharedPrefsStore.get(key: String): String? = readString(key)

package util

import app.store.SharedPrefsStore
import app.util2.getString

/** The string stored under [key], or null. */
fun SharedPrefsStore.readString(key: String): String? = getString(key) as String?

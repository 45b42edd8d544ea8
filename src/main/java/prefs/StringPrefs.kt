package prefs

import app.store.SharedPrefsStore
import app.util2.putString

/** A string kept under one key of a store (e.g. the default payment method's id). */
object StringPrefs {
    @JvmStatic
    fun put(store: SharedPrefsStore, key: String, value: String?) = store.putString(key, value)
}

package prefs

import app.store.SharedPrefsStore
import app.util2.getStringList
import app.util2.putStringList

/** A list of strings kept under one key of a store (e.g. the saved gift recipients). */
object StringListPrefs {
    /** The stored list, or null when none is stored. */
    @JvmStatic
    fun get(store: SharedPrefsStore, key: String): List<String>? = store.getStringList(key)

    @JvmStatic
    fun put(store: SharedPrefsStore, key: String, value: List<*>) = store.putStringList(key, value.map { it.toString() })
}

package app.alerts.ui

import androidx.collection.ArrayMap
import androidx.room.util.recursiveFetchArrayMap

/** Room's relation fetch in chunks: a map with more than 999 keys is fetched 999 keys at a time. */
object ChunkedQuery {
    @JvmStatic
    fun <K : Any, V> run(map: ArrayMap<K, V>, isRelationCollection: Boolean, fetchBlock: (ArrayMap<K, V>) -> Unit) =
        recursiveFetchArrayMap(map, isRelationCollection, fetchBlock)
}

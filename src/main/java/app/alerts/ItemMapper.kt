/*
 * Converts values inside an RxJava map into ItemPayload wrappers, with kind choosing the
 * conversion. Kinds 0, 3, 6 and any unlisted kind build a StopLocationItem from a Pair of String
 * and LocationModel. Kinds 1 and 4 wrap a list in Disruptions, and kinds 2 and 5 wrap a String in
 * CustomLink. The companion holds one shared instance per kind. A wrong input type throws
 * ClassCastException, which RxJava delivers downstream as an error.
 */
package app.alerts

import co.zenbevo.android.lib.location.LocationModel
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

class ItemMapper(private val kind: Int) : Function<Any, Any> {

    companion object {
        @JvmField
        val LOCATION_PAIR_MAPPER = ItemMapper(0)
        @JvmField
        val DISRUPTIONS_LIST_MAPPER = ItemMapper(1)
        @JvmField
        val CUSTOM_LINK_MAPPER = ItemMapper(2)
        @JvmField
        val LOCATION_PAIR_MAPPER_ALT = ItemMapper(3)
        @JvmField
        val DISRUPTIONS_LIST_MAPPER_ALT = ItemMapper(4)
        @JvmField
        val CUSTOM_LINK_MAPPER_ALT = ItemMapper(5)
        @JvmField
        val LOCATION_PAIR_MAPPER_DEFAULT = ItemMapper(6)
    }

    /**
     * The casts are unchecked for generic arguments, so a Pair or List with the wrong element
     * types passes here and fails only later, where its contents are read.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val p = t as Pair<String, LocationModel>
                StopLocationItem(p.first, p.second)
            }
            1 -> Disruptions(t as List<Any>)
            2 -> CustomLink(t as String)
            3 -> {
                val p = t as Pair<String, LocationModel>
                StopLocationItem(p.first, p.second)
            }
            4 -> Disruptions(t as List<Any>)
            5 -> CustomLink(t as String)
            else -> {
                val p = t as Pair<String, LocationModel>
                StopLocationItem(p.first, p.second)
            }
        }
    }
}

/*
 * Converts single values to and from string-keyed maps, with kind choosing the value type. Scalars
 * are stored as their toString text under "value" and parsed back on decode, while lists are
 * stored as they are under "list".
 */
package app.tickets.converters

import mapping.Deserializer
import mapping.MapEncoder

class MapValueConverter(@JvmField val kind: Int) : MapEncoder, Deserializer {

    override fun decode(version: Int, map: Map<String, Any?>): Any? {
        return when (kind) {
            // The map must be a LinkedHashMap, or the cast throws, and a missing key gives null.
            // Only text equal to "true", ignoring case, decodes to true, so "yes" decodes to
            // false.
            0 -> (map as LinkedHashMap<*, *>)["value"]?.toString()?.toBoolean()
            // Text that does not parse, such as "abc", decodes to null instead of throwing.
            1 -> (map as LinkedHashMap<*, *>)["value"]?.toString()?.toDoubleOrNull()
            2 -> (map as LinkedHashMap<*, *>)["value"]?.toString()?.toFloatOrNull()
            3 -> (map as LinkedHashMap<*, *>)["value"]?.toString()?.toIntOrNull()
            4 -> (map as LinkedHashMap<*, *>)["value"]?.toString()?.toLongOrNull()
            // A list is returned only for version 0; any other version gives null.
            5 -> if (version == 0) (map as LinkedHashMap<*, *>)["list"] as? List<*> else null
            else -> (map as LinkedHashMap<*, *>)["value"]?.toString()
        }
    }

    override fun encode(value: Any): Map<String, Any?> {
        return when (kind) {
            0 -> mapOf("value" to (value as Boolean).toString())
            // Any Number is accepted and converted, so an Int 3 is stored as "3.0".
            1 -> mapOf("value" to (value as Number).toDouble().toString())
            2 -> mapOf("value" to (value as Number).toFloat().toString())
            // toInt drops the fraction, so 2.9 is stored as "2".
            3 -> mapOf("value" to (value as Number).toInt().toString())
            4 -> mapOf("value" to (value as Number).toLong().toString())
            5 -> mapOf("list" to (value as List<*>))
            else -> mapOf("value" to (value as String))
        }
    }

    override val version: Int get() = 0

    companion object {
        @JvmField val BOOLEAN: MapValueConverter = MapValueConverter(0)
        @JvmField val DOUBLE: MapValueConverter = MapValueConverter(1)
        @JvmField val FLOAT: MapValueConverter = MapValueConverter(2)
        @JvmField val INT: MapValueConverter = MapValueConverter(3)
        @JvmField val LONG: MapValueConverter = MapValueConverter(4)
        @JvmField val LIST: MapValueConverter = MapValueConverter(5)
        @JvmField val STRING: MapValueConverter = MapValueConverter(6)
        @JvmField val STRING_LIST: MapValueConverter = LIST
    }
}

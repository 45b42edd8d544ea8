/*
 * A live entry for one slot of a MapBuilder. Key and value are read from the builder's arrays on
 * every access, and setValue writes back into the builder after a mutability check. Equality and
 * hash follow the Map.Entry rule of comparing both key and value.
 */
package app.mapbuilder

import kotlin.collections.builders.MapBuilder

class MapBuilderEntry(
	val map: MapBuilder<Any?, Any?>, val index: Int
) : MutableMap.MutableEntry<Any?, Any?> {

	override val key: Any?
		get() = map.keysArray[index]
	override val value: Any?
		get() = map.valuesArray!![index]

	override fun setValue(newValue: Any?): Any? {
		map.checkIsMutable()
		val valueArray = map.allocateValuesArray()
		return valueArray[index].also { valueArray[index] = newValue }
	}

	override fun equals(other: Any?): Boolean {
		if (other is Map.Entry<*, *>) {
			return other.key == key && other.value == value
		}
		return false
	}

	/**
	 * A null key or value hashes as 0 through Kotlin's nullable hashCode.
	 */
	override fun hashCode() = key.hashCode() xor value.hashCode()

	override fun toString(): String {
		return "$key=$value"
	}
}

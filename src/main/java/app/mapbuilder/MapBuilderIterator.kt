/*
 * Walks a MapBuilder slot by slot from a position held in the base class. It throws
 * NoSuchElementException once that position reaches the builder's length. The constructor stores
 * the builder and its modCount before any call to next(). Each call advances the position by one
 * and returns an entry view, a key or a value, depending on type.
 */
package app.mapbuilder

import A2.N_2

import kotlin.collections.builders.MapBuilder

import java.util.NoSuchElementException

// Iterates the entries (type 0), keys (type 1) or values (any other type) of a MapBuilder.
class MapBuilderIterator(
	map: MapBuilder<Any?, Any?>, val type: Int
) : N_2(0), MutableIterator<Any?> {

	init {
		Z = map
		X = -1
		Y = map.modCount
		e()
	}

	@Suppress("UNCHECKED_CAST")
	override fun next(): Any? {
		return when (type) {
			0 -> {
				b()
				val index = t
				val builder = Z as MapBuilder<Any?, Any?>
				if (index >= builder.length) throw NoSuchElementException()
				t = index + 1
				X = index
				// The entry reads through to the builder, so later writes to that slot show in it.
				val entry = MapBuilderEntry(builder, index)
				e()
				entry
			}
			1 -> {
				b()
				val index = t
				val builder = Z as MapBuilder<Any?, Any?>
				if (index >= builder.length) throw NoSuchElementException()
				t = index + 1
				X = index
				val key = builder.keysArray[index]
				e()
				key
			}
			else -> {
				b()
				val index = t
				val builder = Z as MapBuilder<Any?, Any?>
				if (index >= builder.length) throw NoSuchElementException()
				t = index + 1
				X = index
				val value = builder.valuesArray!![X]
				e()
				value
			}
		}
	}
}

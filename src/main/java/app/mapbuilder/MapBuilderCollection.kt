/*
 * Presents a MapBuilder's entries or keys as a live collection. Reads, clear and removal go
 * straight to the builder, so changes appear on both sides. Adding is always rejected. Removal
 * checks mutability first, then locates the slot by key through findKey before removing it.
 */
package app.mapbuilder

import kotlin.collections.builders.MapBuilder

import app.collections.e_2

// A view of a MapBuilder's entries (type 0) or keys (any other type).
class MapBuilderCollection(
	val backing: MapBuilder<Any?, Any?>, val type: Int
) : e_2<Any?>() {

	override fun c(): Int {
		return when (type) {
			0 -> backing.size
			else -> backing.size
		}
	}

	override fun add(element: Any?): Boolean {
		throw UnsupportedOperationException()
	}

	override fun addAll(elements: Collection<Any?>): Boolean {
		throw UnsupportedOperationException()
	}

	override fun isEmpty(): Boolean {
		return backing.isEmpty()
	}

	override fun iterator(): MutableIterator<Any?> {
		return when (type) {
			0 -> MapBuilderIterator(backing, 0)
			else -> MapBuilderIterator(backing, 1)
		}
	}

	override fun contains(element: Any?): Boolean {
		return when (type) {
			0 -> {
				// An object that is not an entry cannot be in the entry view, so this returns
				// false instead of failing the cast.
				if (element !is Map.Entry<*, *>) return false
				@Suppress("UNCHECKED_CAST")
				backing.containsEntry(element as Map.Entry<Any?, Any?>)
			}
			else -> backing.containsKey(element)
		}
	}

	override fun containsAll(elements: Collection<Any?>): Boolean {
		return when (type) {
			0 -> backing.containsAllEntries(elements)
			else -> super.containsAll(elements)
		}
	}

	override fun clear() {
		backing.clear()
	}

	/**
	 * An entry is removed only when its key is present and the stored value equals the entry's
	 * value. With {a=1}, removing a=2 returns false and leaves the map unchanged.
	 */
	override fun remove(element: Any?): Boolean {
		return when (type) {
			0 -> {
				if (element !is Map.Entry<*, *>) return false
				backing.checkIsMutable()
				val i = backing.findKey(element.key)
				if (i < 0) return false
				if (backing.valuesArray!![i] != element.value) return false
				backing.l(i)
				return true
			}
			else -> {
				backing.checkIsMutable()
				val i = backing.findKey(element)
				if (i < 0) return false
				backing.l(i)
				return true
			}
		}
	}

	/**
	 * Mutability is checked up front, before the inherited bulk logic runs, and the same holds for
	 * removeAll.
	 */
	override fun retainAll(elements: Collection<Any?>): Boolean {
		backing.checkIsMutable()
		return super.retainAll(elements)
	}

	override fun removeAll(elements: Collection<Any?>): Boolean {
		backing.checkIsMutable()
		return super.removeAll(elements)
	}

}

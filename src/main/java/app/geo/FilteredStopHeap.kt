/*
 * Holds one list and uses it two ways: insert and pop treat it as an array max-heap of Ints, while
 * apply, picked by mode, builds an Rx result from the same list. Mode 0 pairs the list with a set
 * of work tags. Mode 2 turns an AppState into an Observable. Mode 3 passes the list through only
 * for true. Any other mode drops stops whose type the given filters name.
 */
package app.geo

import appstate.AppState
import app.map.layers.RouteListMapper
import app.util2.PollingTimer
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType
import java.util.concurrent.TimeUnit

class FilteredStopHeap(
	private val mode: Int,
	private val items: List<Any?>,
) : Function<Any, Any> {


	/**
	 * Mode 1 falls to the stop-filter branch of apply; the empty mutable list is one that insert
	 * and pop can cast and change.
	 */
	constructor() : this(1, mutableListOf())

	// Max-heap insert; a value equal to the first or last entry is not added again
	fun insert(item: Int) {
		val items = items as MutableList<Int>
		val isDupl = items
			.takeUnless(Collection<*>::isEmpty)
			?.let { items[0] == item
			|| items[items.size - 1] == item}
			?: false
		if (isDupl) return

		var i = items.size
		items.add(item)

		while (i > 0) {
			// Parent of slot i, that is (i - 1) / 2: slots 1 and 2 give 0, slot 3 gives 1.
			val parent = (i + 1 ushr 1) - 1
			if (item > items[parent]) {
				// Moves the parent down into the hole rather than swapping: inserting 7 into [5,
				// 3] first gives [5, 3, 7], then 5 moves to slot 2 and 7 lands at slot 0, giving
				// [7, 3, 5].
				items[i] = items[parent]
				i = parent
			} else {
				break
			}
		}

		items[i] = item
	}

	// Removes every copy of the top value and returns it
	fun pop(): Int {
		val items = items as MutableList<Int>
		val size = items.size
		if (size <= 0) throw IllegalStateException("Set is empty")


		val first = items[0]

		while (true) {
			// Since insert checks only the first and last entries, copies of the top can still sit
			// deeper in the heap, so this repeats until the top value changes or the list empties.
			if (items.isEmpty() || items[0] != first) break

			items[0] = items.last()
			items.removeAt(items.size - 1)

			val size2 = items.size
			// Only slots below size / 2 have a child; i2 below is the left child, 2i + 1.
			val limit = items.size ushr 1

			var i = 0
			var i2 = 0

			while (i < limit) {
				val leftValue = items[i]
				i2 = ((i + 1) * 2) - 1

				val rightValue = items[i2]
				val heapSize = size2

				// When both children exist the larger one is swapped up if it beats the moving
				// value; otherwise only the left child is compared.
				if (i2 + 1 < heapSize) {
					val right = i2 + 1
					val rightValue2 = items[right]
					if (rightValue2 > rightValue) {
						if (rightValue2 > leftValue) {
							items[i] = rightValue2
							items[right] = leftValue
							i = right
						} else {
							break
						}
					} else {
						if (rightValue > leftValue) {
							items[i] = rightValue
							items[i2] = leftValue
							i = i2
						} else {
							break
						}
					}
				} else {
					if (rightValue > leftValue) {
						items[i] = rightValue
						items[i2] = leftValue
						i = i2
					} else {
						break
					}
				}
			}
		}

		return first
	}

	override fun apply(arg: Any): Any {
		return when (mode) {
			0 -> {
				val scheduledWorkTags = arg as Set<*>
				Pair(items, scheduledWorkTags)
			}
			2 -> when (arg as AppState) {
				// On resume with stops present, emits at once and then every 5 seconds, each tick
				// mapped through RouteListMapper over the stops; with none, emits the list once.
				AppState.ResumeEvent -> if (items.isNotEmpty()) {
					PollingTimer
						.interval(0L, 5L, TimeUnit.SECONDS)
						.map(RouteListMapper(0, items as List<Any>))
				} else {
					Observable.just(items)
				}
				// CacheEntry gives an Observable that never emits or completes.
				AppState.CacheEntry -> ObservableNever.INSTANCE
				else -> throw NoWhenBranchMatchedException()
			}
			3 -> {
				val enabled = arg as Boolean
				if (enabled) items
				else throw IllegalStateException()
			}
			else -> {
				val filters = arg as List<TransitStopFilterType>
				val types = filters
					.flatMap { f -> f.stopTypes }
				items
					.filterNot { s -> types.contains((s as TransitStopModel).type) }
			}
		}
	}
}

/*
 * Maps Rx values into tap states: kind 0 turns a Unit into LoadedState, and any other kind turns a
 * Boolean into BillingResults.
 */
package app.purchase.emailverify

import io.reactivex.rxjava3.functions.Function

class ToggleEventMapper(val kind: Int) : Function<Any, Any> {
	override fun apply(value: Any): Any {
		return when (kind) {
			0 -> {
				value as Unit
				LoadedState
			}
			else -> BillingResults(value as Boolean)
		}
	}

	companion object {
		@JvmField
		val setState = ToggleEventMapper(0)

		@JvmField
		val flagMapper = ToggleEventMapper(1)
	}
}

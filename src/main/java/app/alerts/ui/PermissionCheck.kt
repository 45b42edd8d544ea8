package app.alerts.ui

abstract class PermissionCheck {

	/**
	 * Accepts every event unless a subclass narrows it.
	 */
	open fun accepts(event: Event): Boolean {
		return true
	}

	abstract fun onResult(result: String)
}

/**
 * True if either permission is granted.
 */
fun MapEvent.hasAnyPermission() = fine || coarse

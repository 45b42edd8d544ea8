/*
 * Subclasses may filter map events in accepts, which admits every event by default, and must
 * handle results in onResult.
 */
package app.alerts.ui

import permissions.MapEvent

abstract class PermissionCheck {

	open fun accepts(event: MapEvent): Boolean {
		return true
	}

	abstract fun onResult(result: String)
}

fun MapEvent.hasAnyPermission() = fineAccess || coarseAccess

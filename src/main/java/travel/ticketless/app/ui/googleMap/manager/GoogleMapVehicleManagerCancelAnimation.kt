package travel.ticketless.app.ui.googleMap.manager

/**
 * Simple method to cancel an animation
 */
internal fun GoogleMapVehicleManager.cancelAnimation() = animatorSet?.cancel()

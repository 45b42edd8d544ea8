package travel.ticketless.app.ui.googleMap.manager

import travel.ticketless.app.ui.googleMap2.decodePolyline

/**
 * Wraps decodePolyline so the decoding can run on a background dispatcher.
 */
class PolylineDecoder(private val encodedPolyline: String) {
    operator fun invoke() = decodePolyline(encodedPolyline)
}

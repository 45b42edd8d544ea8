/*
 * Per-stop view of one route: its name, optional colors and optional destination.
 */
package app.transit.model

data class TransitStopRouteModelRoom(

    val routeId: String,

    val name: String,

    val colorHexCode: String?,

    val textColorHexCode: String?,

    val destination: String?
)

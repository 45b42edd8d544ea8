package markershapes

/** The shape a marker style takes at a scale (app.map.marker2.MarkerBitmapFactory.resolveStyle): its height in units. */
interface MarkerShape {
    val height: Int
}

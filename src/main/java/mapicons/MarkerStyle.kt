package mapicons

import transitmarkers.MarkerType

/**
 * A marker type as the map managers hand it to IconFactory.getSelectionBitmap: [selectedBackgroundRes] is drawn behind
 * the icon of a selected marker; [variant] tells types on the same background apart (the bitmap cache key holds both).
 */
data class MarkerStyle(override val selectedBackgroundRes: Int, val variant: Int) : MarkerType {
    companion object {
        /** The round stop marker (ic_journey_stop_marker). */
        @JvmField
        val DEFAULT = MarkerStyle(2131231110, 0)
    }
}

/** The place layer's marker type: a search result on the round stop marker. */
object IconSize {
    @JvmField
    val SMALL = MarkerStyle(2131231110, 1)
}

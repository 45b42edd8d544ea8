package co.zenbevo.android.lib.ui.map

/** The map's transit marker art (app.map.marker2.MarkerBitmapFactory draws it). */
interface TransitMarkerFactory {
    /**
     * Whether a marker is drawn as the selected one: Deselected on the common background, Selected on its marker
     * type's own selected background. The icon on it is drawn at its own size ([iconScale] 1) in both.
     */
    enum class MarkerSelection(val iconScale: Float) {
        Deselected(1f),
        Selected(1f),
    }
}

package ui

import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.maps.MapView

/** Renders the compose views of markers and info windows. */
object MarkerViews {
    /**
     * Composes [view] once inside [mapView] under [parent] (the marker's composition), so the map
     * can take the drawn view as the marker's window; the view is taken out again afterwards.
     */
    fun attach(mapView: MapView, view: ComposeView, parent: CompositionContext?) {
        view.setParentCompositionContext(parent)
        mapView.addView(view)
        mapView.removeView(view)
    }
}

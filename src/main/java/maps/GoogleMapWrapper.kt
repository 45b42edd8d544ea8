package maps

import com.google.android.gms.maps.GoogleMap

fun GoogleMap.setMapClickListener(listener: GoogleMap.OnMapClickListener) = setOnMapClickListener(listener)

/** One listener takes the marker clicks and the marker drags. */
fun <T> GoogleMap.setMarkerListeners(listener: T) where T : GoogleMap.OnMarkerClickListener, T : GoogleMap.OnMarkerDragListener {
    setOnMarkerClickListener(listener)
    setOnMarkerDragListener(listener)
}

/** One listener hears when the camera starts to move and when it comes to rest. */
fun <T> GoogleMap.setCameraListeners(listener: T) where T : GoogleMap.OnCameraMoveStartedListener, T : GoogleMap.OnCameraIdleListener {
    setOnCameraMoveStartedListener(listener)
    setOnCameraIdleListener(listener)
}

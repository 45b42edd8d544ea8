package surface

/** Waits for a surface update. */
fun interface SurfaceUpdateListener {
    fun onSurfaceUpdated()
}

package personalization

/** Told when a preview surface it was handed is no longer in use. */
fun interface ResultListener {
    fun onSurfaceNotInUse()
}

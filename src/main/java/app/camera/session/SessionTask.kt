package app.camera.session

/** A step of a camera session, executed when posted. */
fun interface SessionTask {
    fun execute()
}

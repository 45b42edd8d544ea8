package camerastate

/** An operation a camera session applies to one registry entry. */
fun interface SessionOperation {
    fun apply(entry: Map.Entry<*, *>)
}

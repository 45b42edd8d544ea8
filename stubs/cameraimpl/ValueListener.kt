// Stand-in for camera internals that the merged code in app/callbacks/MultiTypeCallback.kt names (kinds
// 4 and the default of onValue, the session config builder of kind 22; the served camera libraries keep
// them private): only the members that code calls. Nothing in the app creates one.
package cameraimpl

/** A value handed to a [ValueListener]. */
interface ListenedValue

/** Told of each new value. */
interface ValueListener {
    fun onValue(value: ListenedValue)
}

/** A capture session's config builder: the capture request builder and its camera capture callbacks. */
interface SessionBuilder {
    val captureBuilder: CaptureBuilder

    fun removeCaptureCallback(callback: Any)

    interface CaptureBuilder {
        val tagBundle: TagBundle

        fun addCaptureCallback(callback: Any)
    }

    interface TagBundle {
        val tags: MutableMap<String, Any>
    }
}

// A stand-in for the camera video Recorder's package-private recording settings.
package androidx.camera.video

import androidx.concurrent.futures.CallbackToFutureAdapter

class g_2 {
    /** Completed when the settings are released (app.disruptions.TaskRunner kind 26). */
    lateinit var k: CallbackToFutureAdapter.Completer<Void?>
}

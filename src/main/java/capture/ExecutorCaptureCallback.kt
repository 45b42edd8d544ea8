/*
 * Hands camera2 capture events from the session's thread to another thread. The session calls
 * these overrides, and each one packs its arguments into a lambda and queues it on executor, so
 * the wrapped callback runs wherever the executor runs tasks. The wrapped callback sees events in
 * the session's order only if the executor runs tasks in the order they were submitted.
 */
package capture

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import java.util.concurrent.Executor

/** A capture callback that hands each of the session's calls on to [callback] through [executor]. */
open class ExecutorCaptureCallback(
    val executor: Executor,
    val callback: CameraCaptureSession.CaptureCallback
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        // This returns at once, so the wrapped callback may run after the session has moved on to
        // later frames.
        executor.execute { callback.onCaptureStarted(session, request, timestamp, frameNumber) }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        executor.execute { callback.onCaptureProgressed(session, request, partialResult) }
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // The result object is passed on as it is; the wrapped callback reads it later on the
        // executor's thread.
        executor.execute { callback.onCaptureCompleted(session, request, result) }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        // Failures go through the same queue as results, so their order relative to completed
        // frames depends on the executor.
        executor.execute { callback.onCaptureFailed(session, request, failure) }
    }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        executor.execute { callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber) }
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        executor.execute { callback.onCaptureSequenceAborted(session, sequenceId) }
    }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        // The lost buffer's target surface and frame number go on unchanged, so the wrapped
        // callback can match them to the request.
        executor.execute { callback.onCaptureBufferLost(session, request, target, frameNumber) }
    }
}

package camera2

import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.FocusMeteringResult

/**
 * The focus request [timeoutId]'s scheduled end: kind 0 is its AF timeout (focus completes,
 * unsuccessful), kind 1 its auto-cancel. A later request (another id) is left alone.
 */
class FocusTimeoutTask(
    private val kind: Int,
    private val timeoutId: Long,
    private val control: FocusMeteringControl,
) : Runnable {
    override fun run() {
        if (timeoutId != control.focusTimeoutCounter) return
        val completer = control.runningFocusCompleter
        control.runningFocusCompleter = null
        if (kind == 0) {
            control.isFocusCompleted = true
            control.isFocusSuccessful = false
            completer?.set(FocusMeteringResult.create(false))
        } else {
            completer?.setException(OperationCanceledException("Cancelled by cancelFocusAndMetering()"))
        }
    }
}

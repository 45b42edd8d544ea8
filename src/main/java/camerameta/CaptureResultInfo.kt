package camerameta

import android.hardware.camera2.CaptureResult
import androidx.camera.core.impl.CameraCaptureMetaData.AeState
import androidx.camera.core.impl.CameraCaptureMetaData.AfState
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState
import androidx.camera.core.impl.TagBundle

/** What one camera2 capture result tells: its tag, the raw result, its time and the 3A states. */
interface CaptureResultInfo {
    fun captureTag(): TagBundle

    fun captureResult(): CaptureResult

    fun getTimestamp(): Long

    fun afState(): AfState

    fun aeState(): AeState

    fun awbState(): AwbState
}

package app.media

import android.graphics.Rect
import app.capture.CaptureAction
import app.concurrent.PendingResult

/**
 * Camera control: zoom, torch, focus and metering, flash mode and the extra session and capture
 * config.
 */
interface PlannerCallback {
    fun attach(attachment: SessionAttachment?)

    fun start(action: CaptureAction?): PendingResult?

    fun setRatio(ratio: Float): PendingResult?

    fun addConfig(config: MediaConfig?)

    fun setLinear(value: Float): PendingResult?

    fun sensorRect(): Rect?

    fun setMode(mode: Int)

    fun enable(enabled: Boolean): PendingResult?

    fun config(): MediaConfig?

    fun cancel()
}

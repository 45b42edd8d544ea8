package app.media

import android.graphics.Rect
import app.capture.CaptureAction
import com.google.common.util.concurrent.ListenableFuture

/**
 * Camera control: zoom, torch, focus and metering, flash mode and the extra session and capture
 * config.
 */
interface PlannerCallback {
    fun attach(attachment: SessionAttachment?)

    fun start(action: CaptureAction?): ListenableFuture<*>?

    fun setRatio(ratio: Float): ListenableFuture<*>?

    fun addConfig(config: MediaConfig?)

    fun setLinear(value: Float): ListenableFuture<*>?

    fun sensorRect(): Rect?

    fun setMode(mode: Int)

    fun enable(enabled: Boolean): ListenableFuture<*>?

    fun config(): MediaConfig?

    fun cancel()
}

package camera2

import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.MeteringRectangle
import android.util.Rational
import androidx.camera.core.MeteringPoint
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraController
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * A camera's focus and metering state: the running focus request, its timeout and auto-cancel
 * tasks on [scheduler], and the AF/AE/AWB regions last sent to [cameraControl].
 */
class FocusMeteringControl(
    @JvmField val cameraControl: CameraController,
    @JvmField val scheduler: ScheduledExecutorService,
) {
    @Volatile
    var isActive = false
    var previewAspectRatio: Rational? = null
    var template = CameraDevice.TEMPLATE_PREVIEW
    var sessionUpdateListener: FocusResultListener? = null
    var runningFocusCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
    var autoCancelHandle: ScheduledFuture<*>? = null
    var afTimeoutHandle: ScheduledFuture<*>? = null
    var afRegions: Array<MeteringRectangle?> = emptyArray()
    var aeRegions: Array<MeteringRectangle?> = emptyArray()
    var awbRegions: Array<MeteringRectangle?> = emptyArray()
    var isInAfAutoMode = false
    var isFocusCompleted = false
    var isFocusSuccessful = false
    var focusRetryCount = 0
    var focusTimeoutCounter = 0L

    /**
     * At most [maxRegions] rectangles inside [cropRegion], one per valid point (coordinates in
     * 0..1 of a preview of [aspectRatio]); points whose rectangle is empty are skipped. [flag]
     * says which of AF (1), AE (2) and AWB (4) the rectangles are for.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getMeteringRectangles(
        points: List<MeteringPoint>,
        maxRegions: Int,
        aspectRatio: Rational,
        cropRegion: Rect,
        flag: Int,
    ): MutableList<MeteringRectangle> {
        val rectangles = ArrayList<MeteringRectangle>()
        if (points.isEmpty() || maxRegions == 0) return rectangles
        val cropRatio = Rational(cropRegion.width(), cropRegion.height())
        for (point in points) {
            if (rectangles.size == maxRegions) break
            if (point.x !in 0f..1f || point.y !in 0f..1f) continue
            val adjusted = PointF(point.x, point.y)
            // The preview shows only part of the crop region when their aspect ratios differ.
            if (cropRatio != aspectRatio) {
                if (cropRatio > aspectRatio) {
                    val height = (cropRatio.toDouble() / aspectRatio.toDouble()).toFloat()
                    adjusted.y = ((height - 1f) / 2f + adjusted.y) / height
                } else {
                    val width = (aspectRatio.toDouble() / cropRatio.toDouble()).toFloat()
                    adjusted.x = ((width - 1f) / 2f + adjusted.x) / width
                }
            }
            val centerX = (cropRegion.left + adjusted.x * cropRegion.width()).toInt()
            val centerY = (cropRegion.top + adjusted.y * cropRegion.height()).toInt()
            val halfWidth = (point.size * cropRegion.width()).toInt() / 2
            val halfHeight = (point.size * cropRegion.height()).toInt() / 2
            val rect = Rect(
                (centerX - halfWidth).coerceIn(cropRegion.left, cropRegion.right),
                (centerY - halfHeight).coerceIn(cropRegion.top, cropRegion.bottom),
                (centerX + halfWidth).coerceIn(cropRegion.left, cropRegion.right),
                (centerY + halfHeight).coerceIn(cropRegion.top, cropRegion.bottom),
            )
            if (rect.width() == 0 || rect.height() == 0) continue
            rectangles.add(MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX))
        }
        return rectangles
    }
}

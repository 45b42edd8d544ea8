package camera2

import android.graphics.Rect

/** A camera's zoom: the sensor region the current zoom crops to. */
interface ZoomImpl {
    fun cropSensorRegion(): Rect
}

package sensors

import io.reactivex.rxjava3.core.Observable
import app.scroll.ScrollEvent

/**
 * The app's shared device-sensor observer, as the screens that depend on it see it; the Koin
 * singleton SensorObserver is also bound under this type.
 */
interface SensorRegistry {
    /** The device's tilt while subscribed (the sensor is released on dispose); none on a device without the sensor. */
    fun tiltChanges(): Observable<ScrollEvent>
}

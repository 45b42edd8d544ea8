package sensorobserver

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.Observable
import app.scroll.ScrollEvent
import sensors.SensorRegistry

/**
 * The app's shared device-sensor observer, one per application (E8.DefinitionLambda 0 registers
 * it and binds it as [SensorRegistry]); it holds the context its readers get the SensorManager
 * from.
 */
class SensorObserver(val context: Context) : SensorRegistry {

    /** Follows the rotation vector sensor, turned into roll and pitch in degrees. */
    override fun tiltChanges(): Observable<ScrollEvent> = Observable.create { emitter ->
        val sensorManager = context.getSystemService(SensorManager::class.java)
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensorManager == null || sensor == null) {
            return@create
        }
        val rotation = FloatArray(9)
        val orientation = FloatArray(3)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotation, event.values)
                SensorManager.getOrientation(rotation, orientation)
                emitter.onNext(
                    ScrollEvent(
                        Math.toDegrees(orientation[2].toDouble()).toFloat(),
                        Math.toDegrees(orientation[1].toDouble()).toFloat()
                    )
                )
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
        }
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        emitter.setCancellable { sensorManager.unregisterListener(listener) }
    }
}

package motion

import android.hardware.SensorManager

/** Reads the device's motion sensors through [sensorManager]. */
public class SensorReader {
    public lateinit var sensorManager: SensorManager
}

package sensors

import android.content.Context

/** Holds the context the sensor reader gets its SensorManager from. */
public class SensorModule(public val context: Context)

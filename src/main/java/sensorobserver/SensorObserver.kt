package sensorobserver

import android.content.Context
import sensors.SensorRegistry

/**
 * The app's shared device-sensor observer, one per application (E8.DefinitionLambda 0 registers
 * it and binds it as [SensorRegistry]); it holds the context its readers get the SensorManager
 * from, and nothing calls a member of it.
 */
class SensorObserver(val context: Context) : SensorRegistry

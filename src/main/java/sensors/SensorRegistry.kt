package sensors

/**
 * The app's shared device-sensor observer, as the screens that depend on it see it; the Koin
 * singleton SensorObserver is also bound under this type.
 */
interface SensorRegistry

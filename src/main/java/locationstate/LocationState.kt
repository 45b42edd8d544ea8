package locationstate

/** Whether the device's location can be had. */
sealed class LocationState

object Available : LocationState()

object Unavailable : LocationState()

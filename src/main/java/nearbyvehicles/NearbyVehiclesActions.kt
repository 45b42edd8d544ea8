package nearbyvehicles

/** The nearby-vehicles error view's button when location access is blocked: opens the app's settings. */
object AllowLocationAction

/** The nearby-vehicles error view's button after a failed load: loads the vehicles again. */
object RetryAction

package app.stops

import events.UiEvent

/** The nearby-stops error view's button after a failed load: asks for the stops again. */
object RetryEvent : UiEvent

/** The nearby-stops error view's button when location permission is missing: opens the app's settings. */
object LocationPermissionEvent : UiEvent

package app.stopcalls

/** An action picked from a stop call row's menu (StopCallsAdapter.events): show the stop on the map, or its live times. */
sealed class StopCallsEvent

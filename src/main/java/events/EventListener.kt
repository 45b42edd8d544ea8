package events

/** An event delivered to an [EventListener]. */
interface Event

/** Told of each [Event]. */
interface EventListener {
    fun onEvent(it: Event)
}

package app.events

/** Hands an event of a type, with its payload, to whoever listens for that type. */
interface EventDispatcher {
    fun dispatch(type: String, payload: Any?)
}

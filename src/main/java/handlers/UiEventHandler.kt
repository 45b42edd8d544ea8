package handlers

import events.UiEvent

/**
 * Handles the [UiEvent]s of a screen ([app.banner.DispatchFunction] case 17 forwards each one).
 */
interface UiEventHandler {
    fun handle(event: UiEvent)
}

package events

/**
 * An event a screen sends to its [handlers.UiEventHandler].
 */
interface UiEvent

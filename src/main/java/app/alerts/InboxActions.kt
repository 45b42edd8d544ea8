package app.alerts

/**
 * The journey details list adapter ([InboxAdapter]) in the role its Koin definition also binds it
 * under and the journey details screen is handed it as; nothing calls a member through this type.
 */
interface InboxActions

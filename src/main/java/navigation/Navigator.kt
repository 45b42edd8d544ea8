package navigation

/** Opens the app's screens; the ticket adapters and notifications hold one and pass it on. */
interface Navigator

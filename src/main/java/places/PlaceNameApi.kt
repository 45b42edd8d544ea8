package places

/** The place-name lookup the app registers for its search; the application only holds it. */
interface PlaceNameApi

package travel.ticketless.app.extensions

/** The sources that report trip events: beacons seen on board, and a timer. */
enum class TripEventProcessors {
    Beacon,
    Timer,
}

package travel.ticketless.app.activities.reserve.stops

/** Row kinds and route-segment positions shared by the stop picker adapters. */
object EvdeVelAdapter {
    enum class StopItemType {
        STOP,
        BOARDING_STOP,
        END,
        SPACER,
    }

    enum class StopSegmentType {
        START,
        MIDDLE,
        END,
    }
}

package travel.ticketless.app.activities.main.travel.lanveNo.panel.details

interface JourneyDetailsContract {
    /** Rows of a journey's details list; viewType is the holder kind the details adapter creates. */
    enum class JourneySegmentDetailItemType(val viewType: Int) {
        DESTINATION(0),
        SPACER(1),
        MOBILITY(2),
        TRANSIT(3),
        DISRUPTIONS(4),
    }
}

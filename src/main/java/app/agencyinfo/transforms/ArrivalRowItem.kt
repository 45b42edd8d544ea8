package app.agencyinfo.transforms

import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/** The fields that decide whether an arrival row must be rebound. */
public interface ArrivalRowItem {
    public val routeToken: String?
    public val routeTextColor: Int
    public val predictedOccupancyLevel: TicketlessOccupancyLevel?
    public val position: Int
    public val destination: String
    public val scheduledTime: String
    public val realTime: String?
    public val supportsVehiclePositions: Boolean
    public val watching: Boolean
}

/** A collapsible summary of a range of stops. */
public interface StopSummaryItem {
    public val startIndex: Int
    public val endIndex: Int
    public val count: Int
    public val title: String
    public val expanded: Boolean
}

package trips

/**
 * A reservable trip: its [segments], each with the passenger trips booked on it
 * ([app.banner.DispatchFunction] case 15 matches a reservation to the first one's id).
 */
data class TripSummary(val segments: List<Segment>) {
    data class Segment(val passengerTrips: List<PassengerTrip>)

    data class PassengerTrip(val id: String)
}

package travel.ticketless.app.activities.main.travel.lanveNo

interface LanveNoContract {
    interface ErrorMapper {
        /** The origin and destination are too close together to plan a journey between them. */
        class JourneyTooShortException : Exception("The journey is too short to plan")
    }
}

package app.checkin

/** Sends the passenger's check-ins and check-outs (the trip manager's taps) on to the passenger events API. */
interface PassengerEventsManager {
    fun handleEvent(event: CheckEvent)
}

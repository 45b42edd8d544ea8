package connection

/** What a service client tells its owner about the connection (app.chips.ChipSelectionTracker is one). */
interface ConnectionCallbacks {
    fun onConnected()

    fun onConnectionSuspended(reason: Int)
}

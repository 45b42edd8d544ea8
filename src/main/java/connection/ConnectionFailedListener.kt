package connection

import com.google.android.gms.common.ConnectionResult

/** Told when a service client can't connect (app.chips.ChipSelectionTracker is one). */
interface ConnectionFailedListener {
    fun onConnectionFailed(connectionResult: ConnectionResult)
}

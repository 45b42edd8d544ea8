package app.connection

import com.google.android.gms.common.ConnectionResult

/** Whatever resolves a Play services connection result (shows its resolution or error dialog). */
interface ConnectionHandler {
    fun forwardConnectionResult(result: ConnectionResult)
}

package app.connection

import com.google.android.gms.common.ConnectionResult

/** Hands a Play services connection result on to whoever resolves it. */
interface ThrowableHandler {
    fun forwardConnectionResult(result: ConnectionResult)
}

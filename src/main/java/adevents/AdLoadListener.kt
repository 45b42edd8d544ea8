package adevents

import android.os.RemoteException

/** Told when an ad failed to load, with the error code. */
fun interface AdLoadListener {
    @Throws(RemoteException::class)
    fun onFailedToLoad(code: Int)
}

// A stand-in for an ads library remote callback interface (minified qb) whose z(code) reports a
// failure across the binder; the served library keeps it package-private.
package com.google.android.gms.internal.ads

import android.os.RemoteException

interface qb_2 {
    @Throws(RemoteException::class)
    fun z(code: Int)
}

package app.security

import co.zenbevo.android.lib.security.model.TamperStateModel
import io.reactivex.rxjava3.core.Single

/** Checks the device for tampering, clock drift and long offline periods. */
interface SecurityManager {
    /** Runs the checks now and gives the resulting state. */
    fun checkTamperState(): Single<TamperStateModel>
}

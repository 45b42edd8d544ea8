package billing

import android.os.IInterface

/**
 * The billing service connection's state: [connectionState] 0 is disconnected, [service] the bound
 * service while connected; [logger] records billing events.
 */
class BillingServiceClient(val logger: BillingEventLogger) {
    @Volatile
    var connectionState: Int = 0
    var service: IInterface? = null
}

/** Records a billing log payload. */
fun interface BillingEventLogger {
    fun log(payload: Any?)
}

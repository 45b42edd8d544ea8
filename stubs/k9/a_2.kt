// Stand-in for Play Billing's client internals (the served BillingClientImpl keeps its logger package-private):
// f is the client's billing logger, which takes the log payloads of failed calls; nothing is sent anywhere.
package k9

import com.google.android.gms.internal.play_billing.zzjz

class a_2 {
    class Logger {
        /** The payloads logged so far, newest last. */
        val logged = ArrayList<zzjz>()

        fun x(payload: zzjz?) {
            if (payload != null) logged.add(payload)
        }
    }

    @JvmField
    val f = Logger()
}

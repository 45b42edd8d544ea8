/*
 * Network callback with two behaviours, chosen by the public constructor used. Branch 0 holds a
 * cancellable job and a channel: a capability change or a lost network cancels the job, logs, and
 * sends constraints met or not met to the channel. Branch 1 holds a `Context` and publishes a
 * fresh `AgencyNoticeModel` built from it to a subject whenever a network becomes available or is
 * lost. Callbacks that the active branch does not handle go to the base class.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.channels.OutputChannel
import app.channels.ProducerChannel
import app.connectivity.AgencyNoticeModel
import app.coroutines.CancellableJob
import androidx.work.Logger
import com.google.android.gms.internal.ads.Eb
import io.reactivex.rxjava3.subjects.Subject

class NetworkConstraintCallback private constructor(branch: Int, source: Any, listener: Any) : ConnectivityManager.NetworkCallback() {

    // 0: reports network constraint changes to a channel, 1: publishes connectivity state to a subject
    val branch: Int
    val source: Any
    val listener: Any

    constructor(job: CancellableJob, channel: OutputChannel) : this(0, job, channel)

    /**
     * The arguments are swapped: the `Context` becomes `source` and the other argument becomes
     * `listener`, as branch 1's casts expect.
     */
    constructor(eb: Eb, context: Context) : this(1, context, eb)

    init {
        this.branch = branch
        this.source = source
        this.listener = listener
    }

    override fun onAvailable(network: Network) {
        when (branch) {
            1 -> {
                val context = source as Context
                val networkInfo = AgencyNoticeModel.fromContext(context)
                ((listener as Eb).X as Subject<AgencyNoticeModel>).onNext(networkInfo)
            }

            else -> super.onAvailable(network)
        }
    }

    /**
     * In branch 0 any capability change counts as the constraint being met; the capabilities
     * passed in are never inspected.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (branch) {
            0 -> {
                val job = source as CancellableJob
                job.cancel(null)
                Logger.get().log(
                    androidx.work.impl.constraints.c_2.a,
                    "NetworkRequestConstraintController onCapabilitiesChanged callback"
                )
                (listener as ProducerChannel).trySend(ConstraintsMet)
            }

            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    /**
     * Loss is the only callback that both branches handle: branch 0 reports the constraint as not
     * met, and branch 1 republishes the state just as on availability.
     */
    override fun onLost(network: Network) {
        when (branch) {
            0 -> {
                val job = source as CancellableJob
                job.cancel(null)
                Logger.get().log(
                    androidx.work.impl.constraints.c_2.a,
                    "NetworkRequestConstraintController onLost callback"
                )
                (listener as ProducerChannel).trySend(ConstraintsNotMet(7))
            }

            else -> {
                val context = source as Context
                val networkInfo = AgencyNoticeModel.fromContext(context)
                ((listener as Eb).X as Subject<AgencyNoticeModel>).onNext(networkInfo)
            }
        }
    }
}

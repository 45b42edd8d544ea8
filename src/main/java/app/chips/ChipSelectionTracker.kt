/*
 * Holds one of three unrelated kinds of state, depending on which constructor built it: a chip
 * selection set with an id-to-chip map, a client connection that sends one request once connected,
 * or a screen-state broadcast receiver with a weak registry. All fields are untyped, and each
 * method casts them to the shape it needs, so a method only works on an instance built by the
 * matching constructor. In the chip shape, selectChip and deselectChip keep the id set and each
 * chip's checked state in step, and firstCheckedId is what makes single selection drop the
 * previous chip.
 */
package app.chips

import android.content.Context
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import app.events.Dispatcher
import app.tickets4.TypedWrapper
import callbacks.DatabaseCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.D4_2
import com.google.android.gms.internal.ads.sq
import com.google.android.gms.internal.ads.u6
import com.google.android.gms.internal.ads.uq
import com.google.android.gms.internal.ads.vq
import com.google.android.gms.internal.ads.zzfqy
import com.google.android.material.chip.ChipGroup
import connection.ConnectionCallbacks
import connection.ConnectionFailedListener
import constraints.ScreenReceiver
import flags.FlagsHolder
import java.util.WeakHashMap
import com.google.android.material.internal.MaterialCheckable

class ChipSelectionTracker : ConnectionCallbacks, ConnectionFailedListener {
    val selectedIds: Any?
    var singleSelection: Boolean = false
    /**
     * In the client shape this is set once onConnected has run. In the receiver shape it holds the
     * flag read in registerScreenReceiver and picks the branch in unregisterScreenReceiver.
     */
    var registered: Boolean = false
    val backing: Any?
    var lock: Any? = null

    constructor(context: Context, looper: Looper, sq: sq) {
        // A fresh lock object gives onConnected and flushClient something to synchronize on, and
        // registered starting false lets onConnected send its request exactly once.
        lock = Any()
        singleSelection = false
        registered = singleSelection
        selectedIds = sq
        // This instance is passed twice, as both the connection callbacks and the failure
        // listener.
        backing = uq(12800000, context, looper, this, this)
    }

    constructor(mode: Int) {
        // Mode 1 builds the receiver shape. Every other mode builds the chip shape: a HashSet of
        // selected ids plus a HashMap from id to chip. In both shapes lock stays null.
        when (mode) {
            1 -> {
                singleSelection = false
                selectedIds = WeakHashMap<Any, Any>()
                backing = ScreenReceiver(1, this)
            }
            else -> {
                backing = HashMap<Any, Any?>()
                selectedIds = HashSet<Int>()
            }
        }
    }

    constructor(context: Context, setId: String, delegate: DatabaseCallback, registered: Boolean, singleSelection: Boolean) {
        backing = context
        selectedIds = setId
        lock = delegate
        this.singleSelection = registered
        this.registered = singleSelection
    }

    /**
     * Returns false if the chip is already selected. Otherwise, under single selection, it first
     * deselects the chip stored for firstCheckedId, passing false so that the last chip may be
     * removed. Example: with single selection and ids {3}, selecting 5 unchecks chip 3, leaves ids
     * as {5} and returns true. When the map has no entry (for example for -1), nothing is
     * deselected.
     */
    fun selectChip(chip: MaterialCheckable<*>): Boolean {
        val chipId = chip.id
        val ids = selectedIds as HashSet<Int>
        if (ids.contains(chipId)) {
            return false
        }

        val previous = (backing as HashMap<Int, MaterialCheckable<*>>)[firstCheckedId()]
        if (previous != null) {
            deselectChip(previous, false)
        }

        val selectionResult = ids.add(chipId)
        if (!chip.isChecked) {
            chip.isChecked = true
        }

        return selectionResult
    }

    override fun onConnectionSuspended(reason: Int) {
    }

    /**
     * Works on a copy of the selected ids and walks the group's children in view order. It returns
     * only ids of checkable children found in the set, so selected ids of chips outside this group
     * are left out.
     */
    fun checkedChildIds(chipGroup: ViewGroup): ArrayList<Int> {
        val selectCopy = HashSet(selectedIds as HashSet<Int>)
        val selectedChildChipIds = ArrayList<Int>()

        for (i in 0 until chipGroup.childCount) {
            val childView = chipGroup.getChildAt(i)
            if (childView is MaterialCheckable<*> && selectCopy.contains(childView.id)) {
                selectedChildChipIds.add(childView.id)
            }
        }

        return selectedChildChipIds
    }

    override fun onConnected() = synchronized(lock!!) {
        // The flag is set before the request is built, so a failed attempt is not retried. Any
        // exception is swallowed, and the finally block still runs flushClient.
        if (!registered) {
            registered = true

            try {
                val iUsAccountService =
                    (backing as uq).t() as vq

                val cListSessionDataService =
                    zzfqy(
                        1,
                        (selectedIds as sq).d(),
                    )

                val parcel =
                    iUsAccountService.t3()
                D4_2.c(parcel, cListSessionDataService)
                iUsAccountService.f4(parcel, 2)
            } catch (ignored: Exception) {
            } finally {
                flushClient()
            }
        }
    }

    /**
     * Returns -1 when single selection is off or nothing is selected. Otherwise it returns the
     * set's first element, which is the only one as long as single selection keeps the set to one
     * id.
     */
    fun firstCheckedId(): Int = if (singleSelection && (selectedIds as HashSet<Int>).isNotEmpty()) {
        (selectedIds as HashSet<Int>).iterator().next()
    } else {
        -1
    }

    fun clearChecks() {
        // Does nothing when lock is null.
        val wrapper = lock as TypedWrapper?
        if (wrapper != null) {
            HashSet(selectedIds as HashSet<Int>)
            val chipGroup = wrapper.payload as ChipGroup
            val listener = chipGroup.t0
            if (listener != null) {
                chipGroup.u0.checkedChildIds(chipGroup)
                val listenerGroup = (listener as Dispatcher).target as ChipGroup
                if (listenerGroup.u0.singleSelection) {
                    listenerGroup.getCheckedChipId()
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Returns false if the chip is not selected. Example: with ids {7}, deselectChip(chip7, true)
     * re-checks chip 7 and leaves ids unchanged, while deselectChip(chip7, false) empties the set
     * and unchecks the chip.
     */
    fun deselectChip(chip: MaterialCheckable<*>, allowIfSingle: Boolean): Boolean {
        val chipId = chip.id
        val ids = selectedIds as HashSet<Int>
        if (!ids.contains(chipId)) {
            return false
        }

        // Keep the last remaining chip checked when a selection is required
        if (allowIfSingle && ids.size == 1 && ids.contains(chipId)) {
            chip.isChecked = true
            return false
        }

        val selectionResult = ids.remove(chipId)
        if (chip.isChecked) {
            chip.isChecked = false
        }

        return selectionResult
    }

    @Synchronized
    fun registerScreenReceiver(context: Context) {
        // singleSelection serves here as an already-registered guard, so repeated calls register
        // the receiver only once.
        if (!singleSelection) {
            // The application context replaces lock, with the given context as a fallback when
            // that is null, so the registration is tied to the longer-lived context.
            lock = context.applicationContext ?: context
            u6.a(lock as Context)
            // This flag later decides whether unregisterScreenReceiver only drops the receiver
            // from the weak map or actually unregisters it.
            registered = FlagsHolder.instance.flags.a(u6.q3) as Boolean
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.SCREEN_ON")
            intentFilter.addAction("android.intent.action.SCREEN_OFF")
            intentFilter.addAction("android.intent.action.USER_PRESENT")
            if (FlagsHolder.instance.flags.a(u6.J9) as Boolean && Build.VERSION.SDK_INT >= 33) {
                (lock as Context).registerReceiver(backing as ScreenReceiver, intentFilter, 4)
            } else {
                (lock as Context).registerReceiver(backing as ScreenReceiver, intentFilter)
            }
            singleSelection = true
        }
    }

    /**
     * Uses the same lock as onConnected, so it cannot run at the same time as a request being
     * sent. Binder.flushPendingCommands then pushes this thread's pending binder commands to the
     * driver.
     */
    fun flushClient() = synchronized(lock!!) {
        val client = backing as uq
        if (client.g() || client.c()) {
            client.f()
        }

        Binder.flushPendingCommands()
    }

    /**
     * Failures are ignored and registered is not reset, so no new request is sent after a failure.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    @Synchronized
    fun unregisterScreenReceiver(context: Context, receiver: ScreenReceiver) {
        // When the flag is true, the receiver is only removed from the weak map and
        // context.unregisterReceiver is never called.
        if (registered) {
            (selectedIds as WeakHashMap<Any, Any?>).remove(receiver)
        } else {
            context.unregisterReceiver(receiver)
        }
    }
}

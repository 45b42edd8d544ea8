package constraints

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.WeakHashMap

/**
 * The screen on, off and user-present receiver a ChipSelectionTracker in mode 1 registers ([owner]); it hands each
 * broadcast on to the receivers the tracker keeps in its weak map.
 */
class ScreenReceiver(val kind: Int, val owner: app.chips.ChipSelectionTracker) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val receivers = owner.selectedIds as WeakHashMap<*, *>
        for (receiver in synchronized(owner) { receivers.keys.toList() }) {
            (receiver as? BroadcastReceiver)?.takeIf { it !== this }?.onReceive(context, intent)
        }
    }
}

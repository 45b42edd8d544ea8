package app.map

import android.content.Intent

/** Intent set-ups of screens that hand over to another one. */
object TicketDetailsCompanion {
    /** The screen opened brings an instance already in the task to the top, closing those above. */
    @JvmStatic
    fun processIntentForResult(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}

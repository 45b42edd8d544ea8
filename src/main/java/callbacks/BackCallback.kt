package callbacks

import androidx.activity.OnBackPressedCallback
import app.lanveno.Coordinator

/**
 * A back-press callback, enabled from the start; [kind] selects what back does and [target] is
 * the object it acts on. Kind 3: the journey planner panel hands back to its [Coordinator].
 */
class BackCallback(val kind: Int, val target: Any?) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            3 -> (target as Coordinator).handleOnBackPressed()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

package app.keyinput

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key

object KeyEventUtils {
    /** The Compose key of a platform key event. */
    fun keyOf(event: KeyEvent): Key = androidx.compose.ui.input.key.KeyEvent(event).key
}

package app.alerts.ui

import androidx.compose.ui.input.key.Key

object KeyCodeConverter {
    /** The Compose key for a platform key code (KeyEvent.KEYCODE_...). */
    fun toKey(keyCode: Int): Key = Key(keyCode)
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.textinput

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand

/**
 * Maps a hardware key event to the text-field command it stands for, or null when it stands for none.
 */
interface KeyEventMapper {
    fun onKeyEvent(event: KeyEvent): KeyCommand?
}

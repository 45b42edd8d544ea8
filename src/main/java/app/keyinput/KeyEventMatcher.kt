package app.keyinput

import androidx.compose.ui.input.key.Key

object KeyEventMatcher {
    /** True when the two keys are the same key. */
    fun matches(key: Key, other: Key): Boolean = key == other
}

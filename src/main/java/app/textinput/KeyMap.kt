/*
 * Gives Compose's internal MappedKeys, reachable only because the file suppresses visibility
 * errors, names for the action each key performs in a text field. Every value is read once, when
 * the object is first used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.textinput

import androidx.compose.foundation.text.MappedKeys
import androidx.compose.ui.input.key.Key

/**
 * The keys the text-field key mapping matches, named by what they do (Compose's MappedKeys).
 */
object KeyMap {
    val selectAll: Key = MappedKeys.A
    val copy: Key = MappedKeys.C
    val paste: Key = MappedKeys.V
    val cut: Key = MappedKeys.X
    val redo: Key = MappedKeys.Y
    val undo: Key = MappedKeys.Z
    val left: Key = MappedKeys.DirectionLeft
    val right: Key = MappedKeys.DirectionRight
    val up: Key = MappedKeys.DirectionUp
    val down: Key = MappedKeys.DirectionDown
    val pageUp: Key = MappedKeys.PageUp
    val pageDown: Key = MappedKeys.PageDown
    val lineStart: Key = MappedKeys.MoveHome
    val lineEnd: Key = MappedKeys.MoveEnd
    val insert: Key = MappedKeys.Insert
    val newLine: Key = MappedKeys.Enter
    val backspace: Key = MappedKeys.Backspace
    val delete: Key = MappedKeys.Delete
    /**
     * These are the dedicated hardware Paste, Cut and Copy keys, separate from the letter keys
     * paste, cut and copy above, so a mapping can match either kind.
     */
    val pasteKey: Key = MappedKeys.Paste
    val cutKey: Key = MappedKeys.Cut
    val copyKey: Key = MappedKeys.Copy
    val tab: Key = MappedKeys.Tab
}

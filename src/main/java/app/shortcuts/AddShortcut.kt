/*
 * Carries a shortcut to add; equality, hashing and the text form all go by that shortcut alone, so
 * actions for equal shortcuts compare equal.
 */
package app.shortcuts

import androidx.core.content.pm.ShortcutInfoCompat

class AddShortcut(val shortcut: ShortcutInfoCompat) : ShortcutAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddShortcut) return false
        return shortcut == other.shortcut
    }

    override fun hashCode(): Int = shortcut.hashCode()

    override fun toString(): String = "Add(shortcut=$shortcut)"
}

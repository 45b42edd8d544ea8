/*
 * Names a shortcut to remove by id alone; two removals with the same id are equal and hash alike.
 */
package app.shortcuts

class RemoveShortcut(val shortcutId: String) : ShortcutAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveShortcut) return false
        return shortcutId == other.shortcutId
    }

    override fun hashCode(): Int = shortcutId.hashCode()

    override fun toString(): String = "Remove(shortcutId=$shortcutId)"
}

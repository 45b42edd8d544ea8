package app.shortcuts

/** Removes every dynamic shortcut the app has published. */
object ClearShortcuts : ShortcutAction() {
    override fun toString(): String = "Clear"
}

package app.shortcuts

/** A change to the app's dynamic shortcuts: add one (AddShortcut) or remove one (RemoveShortcut). */
sealed class ShortcutAction

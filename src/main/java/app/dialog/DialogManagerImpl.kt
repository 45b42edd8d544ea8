package app.dialog

/** Callers name the implementation DialogManagerImpl. */
typealias DialogManagerImpl = DialogManager2

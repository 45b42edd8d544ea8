package app.nav.destinations

import co.zenbevo.android.lib.dialog_manager.DialogKind

/**
 * A dialog the info panel asks its [DialogHost] for: [dialog] is shown first and, when given,
 * [update] then replaces its content (a busy dialog followed by the result). Each is built only
 * when shown, and only while its predicate holds.
 */
class DialogRequest(
    val dialog: () -> DialogKind,
    val update: (() -> DialogKind)? = null,
    val showDialogPredicate: () -> Boolean = { true },
    val updateDialogPredicate: () -> Boolean = { true },
)

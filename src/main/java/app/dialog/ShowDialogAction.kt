/*
 * Action asking for a dialog of a given `DialogKind` to be shown. Two instances are equal, and
 * hash alike, exactly when their kinds are equal.
 */
package app.dialog

import co.zenbevo.android.lib.dialog_manager.DialogKind

class ShowDialogAction(val kind: DialogKind) : AgencyWithDetails() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowDialogAction) return false

        return kind == other.kind
    }

    override fun hashCode(): Int = kind.hashCode()

    override fun toString(): String = "Show(kind=$kind)"
}

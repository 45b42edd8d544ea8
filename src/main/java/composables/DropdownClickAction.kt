package composables

import app.composables.SwitchAction

/** A dropdown entry's click: runs [SwitchAction] of [kind] with the values it is built with, in its argument order. */
class DropdownClickAction(second: Any?, first: Any?, third: Any?, kind: Int) : () -> Unit {
    val action = SwitchAction(second, first, third, kind)

    override fun invoke() {
        action.invoke()
    }
}

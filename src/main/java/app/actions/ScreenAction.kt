package app.actions

import androidx.recyclerview.widget.ListAdapter

/** A step run on a screen's list (kind 7: show [payload] as its rows). */
class ScreenAction(private val kind: Int, private val payload: Any?) : (Any?) -> Unit {
    override fun invoke(screen: Any?) {
        when (kind) {
            7 -> (screen as ListAdapter<Any, *>).submitList(payload as List<Any>)
        }
    }
}

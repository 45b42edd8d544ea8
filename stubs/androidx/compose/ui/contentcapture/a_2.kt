// Stand-in for Compose UI's AndroidContentCaptureManager (internal in the served ui-android,
// minified a_2): the members its content-capture change check (app.disruptions.TaskRunner's last
// branch) reads. Nothing in the app creates one.
package androidx.compose.ui.contentcapture

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import app.semantics.NodeSnapshot

open class a_2(val t: View) {
    /** The compose view: its semantics owner and its layout pass. */
    open class View(val semanticsOwner: SemanticsOwner) {
        open fun s(sendPointerUpdate: Boolean) {}
    }

    /** An open-addressed int-keyed node map: eight control bytes per metadata long. */
    open class NodeMap(val keys: IntArray, val values: Array<Any?>, val metadata: LongArray) {
        open fun get(id: Int): Any? = null
        open fun set(id: Int, value: Any?) {}
        open fun clear() {}
    }

    lateinit var y0: NodeSnapshot
    lateinit var x0: NodeMap
    var z0 = false

    open fun c(): Boolean = false
    open fun b(): NodeMap = x0
    open fun k(node: SemanticsNode, snapshot: NodeSnapshot) {}
    open fun i(node: SemanticsNode, snapshot: NodeSnapshot) {}
    open fun j(id: Int, text: String) {}
}

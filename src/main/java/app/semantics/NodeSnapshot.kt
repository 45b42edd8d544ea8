package app.semantics

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

/** A semantics node's configuration and the node map it was taken from, kept for the next content-capture pass. */
class NodeSnapshot(node: SemanticsNode, val nodes: Any?) {
    val config: SemanticsConfiguration = node.config
}

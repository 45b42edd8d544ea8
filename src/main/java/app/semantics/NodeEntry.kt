package app.semantics

import androidx.compose.ui.semantics.SemanticsNode

/** A semantics node as the current content-capture pass sees it. */
class NodeEntry(val node: SemanticsNode)

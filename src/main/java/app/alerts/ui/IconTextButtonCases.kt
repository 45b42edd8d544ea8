package app.alerts.ui

// Two decompiled Compose-internal helpers from IconTextButton.kt that nothing calls; kept apart, out of the build.

fun s1.i_2.childLayoutNodes(): ArrayList<*> {
    val root = (this as app.compose.B_2).r0()
    val isLookahead = root.isLookaheadPending()
    val children = root.p()
    // The result has one entry per child, in child order; the root's lookahead state picks l() or
    // m() for all of them.
    val result = ArrayList<Any?>(children.size)
    for (index in 0 until children.size) {
        val child = children[index]
        result.add(if (isLookahead) child.l() else child.m())
    }
    return result
}

// Ordinals 1 and 3 count as lookahead, 0 and 2 do not; an idle node (4) takes its parent's answer.
fun androidx.compose.ui.node.i_2.isLookaheadPending(): Boolean = when (this.J0_3.c.ordinal) {
    0, 2 -> false
    1, 3 -> true
    // Walks up through idle ancestors; an idle node without a parent throws instead of returning
    // false.
    4 -> (this.s() ?: throw IllegalArgumentException("no parent for idle node")).isLookaheadPending()
    else -> throw NoWhenBranchMatchedException()
}

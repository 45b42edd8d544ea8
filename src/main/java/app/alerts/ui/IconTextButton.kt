package app.alerts.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals

@Composable
fun IconTextButtonContent(
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String,
    contentDescription: String? = null,
    useContentDescription: Boolean = true,
    wrapContent: Boolean = false,
    onClick: () -> Unit
) {
    // True gives a 40dp labelled pill button; false gives a 48dp floating button that shows the
    // icon and never the text.
    if (useContentDescription) {
        Button(
            onClick = onClick,
            modifier = modifier
                .height(40.dp)
                .semantics(mergeDescendants = true) {
                    contentDescription?.let { this.contentDescription = it }
                },
            elevation = ButtonDefaults.elevation(defaultElevation = 6.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppThemeLocals.LocalColors.current.palette.button(),
                contentColor = AppThemeLocals.LocalColors.current.secondary
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        ) {
            TextButtonContent(wrapContent, icon, text)
        }
    } else {
        // Icon-only variant.
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier
                .size(48.dp)
                .semantics(mergeDescendants = true) {
                    contentDescription?.let { this.contentDescription = it }
                },
            backgroundColor = AppThemeLocals.LocalColors.current.palette.button(),
            contentColor = AppThemeLocals.LocalColors.current.secondary,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 6.dp,
                pressedElevation = 12.dp,
                hoveredElevation = 8.dp,
                focusedElevation = 8.dp
            )
        ) { ButtonIcon(icon) }
    }
}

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

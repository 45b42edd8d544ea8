package app.util2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The icons the composables draw, from drawable resources. */
object AlertPriorityIcons {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = painterResource(id)
}

package app.util2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource

/** The icons the composables draw, from drawable resources. */
object AlertPriorityIcons {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = painterResource(id)

    /** The vector drawable [id] as an image vector (for `Icon(imageVector = ...)`). */
    @Composable
    fun loadIcon(@DrawableRes id: Int): ImageVector = ImageVector.vectorResource(id)
}

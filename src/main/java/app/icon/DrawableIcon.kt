package app.icon

import androidx.annotation.DrawableRes

/** An icon given by its drawable resource [id]. */
class DrawableIcon(@DrawableRes val id: Int)

package app.ui.animation2

import android.graphics.Paint

/** What AnimationUpdateHandler kind 0 fades: the paint it draws with and the alpha fraction last set. */
interface AlphaTarget {
    val paint: Paint
    var animatedAlpha: Float
}

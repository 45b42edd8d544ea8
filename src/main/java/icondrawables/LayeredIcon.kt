package icondrawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * A stop icon built of layers (app.ui.icon.IconLayerFactory adds them and sets their insets):
 * [iconSize] pixels wide and [iconSizeAngle] high, the height taking in a shape's pointer.
 */
class LayeredIcon(
    val iconSize: Int,
    val iconSizeAngle: Int,
) : LayerDrawable(arrayOf<Drawable>()) {

    override fun getIntrinsicWidth(): Int = iconSize

    override fun getIntrinsicHeight(): Int = iconSizeAngle
}

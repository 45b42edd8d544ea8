package app.alerts.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.icons.IconTheme
import app.icons.impl.IconThemeImpl
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * Draws a vehicle icon (the map's vehicle markers, the live arrivals notification): the mode icon in
 * white on a disc of the route colour, a pointer on the disc's edge towards the bearing, and the route
 * name in a lozenge beside it (left of the disc for bearings up to 180, else right, as the vehicle
 * manager anchors it). Drawn icons are kept in the theme's cache, which the memory trim listener empties.
 */
object IconRenderer2 {
    fun render(
        theme: IconTheme,
        icon: TicketlessTransitIcon,
        color: String?,
        bearing: Double?,
        label: String?,
        context: Context,
        sizeDp: Int = 24
    ): Bitmap {
        val key = "$icon-$color-$bearing-$label-$sizeDp"
        (theme as? IconThemeImpl)?.cache?.get(key)?.let { return it }
        val density = context.resources.displayMetrics.density
        val disc = sizeDp * density
        val pointer = disc / 4
        val side = disc + 2 * pointer
        val fill = color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.DKGRAY
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.WHITE; textSize = disc / 2; isFakeBoldText = true }
        val labelWidth = label?.let { text.measureText(it) + disc / 2 } ?: 0f
        val labelLeft = bearing?.let { it <= 180.0 } == true
        val bitmap = Bitmap.createBitmap((side + labelWidth).toInt().coerceAtLeast(1), side.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = fill }
        val discLeft = if (label != null && labelLeft) labelWidth else 0f
        if (label != null) {
            val lozenge = if (labelLeft) RectF(0f, pointer + disc / 6, labelWidth + disc / 2, side - pointer - disc / 6)
            else RectF(side - pointer - disc / 2, pointer + disc / 6, side + labelWidth, side - pointer - disc / 6)
            canvas.drawRoundRect(lozenge, lozenge.height() / 2, lozenge.height() / 2, paint)
            val x = if (labelLeft) disc / 4 else side - pointer + disc / 4
            canvas.drawText(label, x, lozenge.centerY() - (text.descent() + text.ascent()) / 2, text)
        }
        val cx = discLeft + side / 2
        val cy = side / 2
        if (bearing != null) {
            canvas.save()
            canvas.rotate(bearing.toFloat(), cx, cy)
            canvas.drawPath(Path().apply {
                moveTo(cx, cy - disc / 2 - pointer)
                lineTo(cx - pointer, cy - disc / 2 + pointer / 2)
                lineTo(cx + pointer, cy - disc / 2 + pointer / 2)
                close()
            }, paint)
            canvas.restore()
        }
        canvas.drawCircle(cx, cy, disc / 2, paint)
        ContextCompat.getDrawable(context, icon.iconRes)?.mutate()?.let { drawable ->
            val inset = disc / 5
            drawable.setBounds((cx - disc / 2 + inset).toInt(), (cy - disc / 2 + inset).toInt(), (cx + disc / 2 - inset).toInt(), (cy + disc / 2 - inset).toInt())
            drawable.setTint(Color.WHITE)
            drawable.draw(canvas)
        }
        (theme as? IconThemeImpl)?.cache?.put(key, bitmap)
        return bitmap
    }
}

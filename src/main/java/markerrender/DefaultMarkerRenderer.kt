/*
 * render sizes one bitmap from the shape's dp height and the screen density, then paints layers
 * over each other: tip, body, outline, bearing notch, then label or icon; colorOf supplies the
 * fill. Each call makes a new bitmap.
 */
package markerrender

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util2.isNightModeActive2
import co.zenbevo.android.lib.ui.color.CompositeColor
import kotlin.math.ceil
import markershapes.DefaultShape
import markershapes.MarkerRenderer
import markershapes.PrimaryCenteredShape
import markershapes.PrimaryPinShape
import markershapes.RotatedMarkerSpec
import markershapes.SecondaryPinShape
import markershapes.StaticMarkerSpec

/**
 * Draws a stop marker: the spec's shape (a disc for primary shapes, a rounded square for secondary ones, a 2 dp tip
 * below pins) in its colour with a white outline, the label or else the icon in white inside it, and for a rotated
 * spec with a bearing a white notch on the rim pointing along it.
 */
class DefaultMarkerRenderer : MarkerRenderer {

    fun render(spec: StaticMarkerSpec, context: Context): Drawable {
        val density = context.resources.displayMetrics.density
        val shape = spec.shape
        // Pins and DefaultShape hang a 2 dp tip below the body; other shapes get none.
        val tip = if (shape == PrimaryPinShape || shape == SecondaryPinShape || shape == DefaultShape) 2 * density else 0f
        val height = shape.height * density
        val side = height - tip
        // The tip comes out of the height, so a 20 dp shape at density 2 makes a 36 by 40 px
        // bitmap; each side is at least 1 px.
        val bitmap = Bitmap.createBitmap(ceil(side).toInt().coerceAtLeast(1), ceil(height).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colorOf(spec.layerColor, context) }
        val white = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        val centre = side / 2
        // Inset half a dp so the 1 dp outline, centred on the rim, stays inside the bitmap: 17 px
        // at density 2.
        val radius = side / 2 - density / 2

        // Drawn first so the body covers its top: the base is three tips wide at side - tip, and
        // the point touches the bottom edge.
        if (tip > 0f) {
            canvas.drawPath(Path().apply {
                moveTo(centre - 1.5f * tip, side - tip)
                lineTo(centre + 1.5f * tip, side - tip)
                lineTo(centre, height)
                close()
            }, fill)
        }
        val body = RectF(centre - radius, centre - radius, centre + radius, centre + radius)
        // A corner as big as the radius gives a disc; half of it gives a rounded square.
        val corner = if (shape == PrimaryCenteredShape || shape == PrimaryPinShape || shape == DefaultShape) radius else radius / 2
        canvas.drawRoundRect(body, corner, corner, fill)
        // A copy strokes the outline, so white still fills the notch and the label.
        canvas.drawRoundRect(body, corner, corner, Paint(white).apply { style = Paint.Style.STROKE; strokeWidth = density })

        val rotation = (spec as? RotatedMarkerSpec)?.rotation
        if (rotation != null && shape != DefaultShape) {
            canvas.save()
            // The notch is drawn pointing up and turned clockwise about the centre by the
            // rotation; restore keeps the label upright.
            canvas.rotate(rotation.toFloat(), centre, centre)
            canvas.drawPath(Path().apply {
                moveTo(centre, centre - radius + density)
                lineTo(centre - radius / 4, centre - radius + radius / 3)
                lineTo(centre + radius / 4, centre - radius + radius / 3)
                close()
            }, white)
            canvas.restore()
        }

        if (shape != DefaultShape) {
            val label = spec.label
            if (label != null) {
                white.textSize = radius * 0.9f
                white.isFakeBoldText = true
                white.textAlign = Paint.Align.CENTER
                // Ascent is negative, so this lowers the baseline until the text sits centred
                // vertically.
                canvas.drawText(label, centre, centre - (white.descent() + white.ascent()) / 2, white)
            } else {
                // mutate keeps the white tint off other users of this drawable.
                ContextCompat.getDrawable(context, spec.iconRes)?.mutate()?.let { icon ->
                    val inset = (radius * 0.45f).toInt()
                    // Inset by 45% of the radius on each side, truncated: radius 17 gives 7 px.
                    icon.setBounds((centre - radius).toInt() + inset, (centre - radius).toInt() + inset,
                        (centre + radius).toInt() - inset, (centre + radius).toInt() - inset)
                    icon.setTint(Color.WHITE)
                    icon.draw(canvas)
                }
            }
        }
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Resource colours are looked up; a Colors pair uses its night colour only when night mode is
     * on and one is set.
     */
    private fun colorOf(color: CompositeColor, context: Context): Int = when (color) {
        is CompositeColor.Resource -> ContextCompat.getColor(context, color.colorRes)
        is CompositeColor.Colors -> color.colorNight?.takeIf { isNightModeActive2(context) } ?: color.color
    }
}

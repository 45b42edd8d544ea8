/*
 * Builds a LayeredIcon from a StopIcon with up to three layers: a background shape, an inner
 * content layer and a rotated direction arrow. The background is a rounded shape, with a
 * triangular pointer on its bottom edge for triangle icons. The inner layer is the first of label
 * text, a drawable from the icon manager or a tinted resource icon. Pixel sizes come from dp
 * through the private conversion helpers. Layer insets then place each layer, and for triangle
 * icons they add the pointer depth at the bottom.
 */
package app.ui.icon

import app.alerts.di.IconManager
import app.alerts.ui.StopIcon
import app.util2.ThemeColors
import app.util2.loadDrawable
import app.fonts.TypefaceLoader
import icondrawables.LayeredIcon
import icondrawables.TextIconDrawable
import icons.EmptyIcon
import icons.EmptySize
import icons.HiddenSize
import icons.IconSize
import icons.LargeSize
import icons.LayerFactory
import icons.MediumSize
import icons.NoneSize
import icons.ShapeIcon
import icons.SmallSize
import icons.TinySize
import icons.TriangleIcon
import mathutil.ceilToInt
import kotlin.math.roundToInt
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable
import app.shapes.EdgeTriangleShape
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RotateDrawable
import android.util.TypedValue
import kotlin.math.nextUp

class IconLayerFactory(
  private val context: Context,
  private val iconManager: IconManager
) : LayerFactory {

  fun createDrawable(
    icon: StopIcon,
    context: Context
  ): LayeredIcon {
    // EmptyIcon gets no background, so the also block is skipped and no background layer is added
    // later.
    val backgroundDrawable = when (icon) {
      is ShapeIcon -> MaterialShapeDrawable(ShapeAppearanceModel.Builder().apply {
        setAllCornerSizes(
          TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            icon.size.cornerRadius.toFloat(),
            context.resources.displayMetrics
          )
        )
      }.build())

      is TriangleIcon -> MaterialShapeDrawable(ShapeAppearanceModel.Builder().apply {
        setAllCornerSizes(
          TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            icon.size.cornerRadius.toFloat(),
            context.resources.displayMetrics
          )
        )
        // The pointer's base is 4/3 of its depth. Both come from toPixelsFloat.
        setBottomEdge(EdgeTriangleShape(
          depth = icon.size.toPixelsFloat(),
          width = icon.size.toPixelsFloat() * (4F / 3F)
        ))
      }.build())

      is EmptyIcon -> null
    }?.also { drawable ->
      drawable.initializeElevationOverlay(context)
      drawable.fillColor = ColorStateList.valueOf(icon.tint().resolveColor(context))

      // Large icons get elevation 10 and every other size gets 4.
      if (icon.size() == LargeSize) drawable.elevation = 10F
      else drawable.elevation = 4F
      drawable.strokeColor = ColorStateList.valueOf(context.getColor(
        R.color.rt_color_palette_background_base_constant
      ))
    }

    // This is a fallback chain in which only the first non-null result is used: label text, unless
    // the size is None, Hidden or Empty; then the provider drawable from iconManager; then the
    // resource icon.
    val innerLayer = run {
      icon.label()?.run {
        this.takeUnless {
          when (icon.size()) {
            NoneSize,
            HiddenSize,
            EmptySize -> true
            else -> false
          }
        }
      }?.let {
        // Sizes not listed here get a text size of 0F.
        val textSize = when (icon.size()) {
          LargeSize -> 18F
          MediumSize -> 16F
          SmallSize -> 14F
          TinySize -> 12F
          else -> 0F
        }
        // The text colour contrasts with the resolved tint, which is also the background fill
        // colour.
        val color = ThemeColors.getContrastColor(icon.tint().resolveColor(context), context)
        TextIconDrawable(
          context,
          it,
          textSize,
          color,
          checkNotNull(TypefaceLoader.load(R.font.rt_font_family_medium, context))
        )
      }
    } ?: run {
      icon.providerKey()
        ?.run(iconManager::drawableFor)
        ?.invoke(context)
    } ?: run {
      // mutate keeps the tint from changing other users of the same drawable resource.
      loadDrawable(icon.iconRes(), context)?.mutate()?.let {
        it.setTint(
          ThemeColors.getContrastColor(
            icon.tint().resolveColor(context),
            context
          )
        )
        it
      }

    }

    val angleLayer = icon.angle()?.let { angle ->
      val angleInt = angle.toInt()
      val drawable = loadDrawable(R.drawable.ic_dispatch_rate, context)
      // If the resource is not a RotateDrawable, the safe cast gives null and no arrow layer is
      // added; the angle range check is then skipped too.
      val rotateDrawable = drawable?.mutate() as? RotateDrawable

      rotateDrawable?.also {
        if (angleInt !in 0..360) throw IllegalArgumentException("Invalid angle provided!")
        // Snap to one of 16 steps of 22.5 degrees; a full turn wraps back to level 0
        val snapAngle = (angleInt / 22.5).roundToInt()
        // Integer steps: angle 100 gives 4.44, which rounds to 4 and gives level 10000*4/16 =
        // 2500. Angle 350 gives 15.56, which rounds to 16 and gives level 10000, and that becomes
        // 0.
        it.level = (10_000 * snapAngle / 16).takeUnless { level -> level == 10_000 } ?: 0
        it.setTint(
          ThemeColors.getContrastColor(
            icon.tint().resolveColor(context),
            context
          )
        )
      }
    }

    // Worked case at density 2: 2dp is 4.0px, nextUp nudges it to just above 4.0, and toInt
    // truncates it to 4.
    val strokeSize = 2F.toPixels(context)
    // angleSize is the inset that the inner and arrow layers keep from every edge: the size's
    // padding in pixels plus the stroke.
    val angleSize = icon.size().padding.toFloat().toPixels(this.context) + strokeSize

    // When text and arrow share the icon, the alignTop and alignBottom helpers take halves and
    // quarters of this remaining width.
    val innerSize = icon.size().toPixels() - (angleSize * 2)

    // Worked case with size 24 at density 2: iconSize is 48+4 = 52px, the pointer depth is
    // (24/4-1)dp = 10px, so a triangle's iconSizeAngle is 62.
    return LayeredIcon(
      iconSize = icon.size().toPixels(),
      iconSizeAngle = when (icon) {
        is TriangleIcon -> icon.size.toPixels() + icon.size.toPixelsFloat().ceilToInt()

        else -> icon.size().toPixels()
      }
    ).run {
      fun LayeredIcon.applyInset(
        layerId: Int,
        inset: Int,
        icon: StopIcon
      ) {
        // For triangles the bottom inset grows by the pointer depth, so the layer sits above the
        // pointer and inside the body of the shape.
        setLayerInset(
          layerId,
          inset,
          inset,
          inset,
          when (icon) {
            is TriangleIcon -> icon.size.toPixelsFloat().ceilToInt() + inset
            else -> inset
          }
        )
      }

      fun LayeredIcon.applyInsetWithOffset(
        layerId: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        icon: StopIcon
      ) {
        setLayerInset(
          layerId,
          left,
          top,
          right,
          when (icon) {
            is TriangleIcon -> icon.size.toPixelsFloat().ceilToInt() + bottom
            else -> bottom
          }
        )
      }

      fun LayeredIcon.alignTop(
        layerId: Int,
        inset: Int
      ) {
        // The quarter insets on left and right and the half inset on the bottom leave the layer a
        // region half the inner width wide, centred, in the upper half.
        applyInsetWithOffset(
          layerId = layerId,
          left = inset + (innerSize / 4),
          top = inset,
          right = inset + (innerSize / 4),
          bottom = inset + (innerSize / 2),
          icon = icon
        )
      }

      fun LayeredIcon.alignBottom(
        layerId: Int,
        inset: Int
      ) {
        applyInsetWithOffset(
          layerId = layerId,
          left = inset + (innerSize / 4),
          top = inset + (innerSize / 2),
          right = inset + (innerSize / 4),
          bottom = inset,
          icon = icon
        )
      }

      // Layers are added in this order: background, inner, angle. Each id is null when its
      // drawable is null.
      val backgroundLayerId = backgroundDrawable?.let(this::addLayer)
      val innerLayerId = innerLayer?.let(this::addLayer)
      val angleLayerId = angleLayer?.let(this::addLayer)

      backgroundLayerId?.let { applyInset(it, strokeSize, icon) }
      innerLayerId?.let {
        if (angleLayerId == null) {
          applyInset(
            layerId = it,
            inset = angleSize,
            icon = icon
          )
        } else if (icon.angle() in 91..270) {
          alignTop(it, angleSize)
        } else {
          alignBottom(it, angleSize)
        }
      }
      angleLayerId?.let {
        if (innerLayerId == null) {
          applyInset(
            layerId = it,
            inset = angleSize,
            icon = icon
          )
        } else if (icon.angle() in 91..270) {
          alignBottom(it, angleSize)
        } else {
          alignTop(it, angleSize)
        }
      }

      return@run this
    }
  }

  /**
   * applyDimension converts dp to pixels for this screen; the result is then truncated to an Int
   * after nextUp.
   */
  private fun Float.toPixels(context: Context): Int =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      this,
      context.resources.displayMetrics
    ).nextUp().toInt()

  /**
   * Gives the pointer depth: a quarter of the icon size minus 1dp, kept as a float so callers can
   * round it up with ceilToInt.
   */
  private fun IconSize.toPixelsFloat(): Float =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      (size / 4F) - 1F,
      context.resources.displayMetrics
    )

  /**
   * The size and the 2dp margin are converted to pixels separately and then added, so each part is
   * rounded on its own.
   */
  private fun IconSize.toPixels(): Int =
    size.toFloat().toPixels(context) + 2F.toPixels(context)

  companion object
}

/*
 * packFloats stores two Float bit patterns in one Long, with val1 in the upper 32 bits.
 * attachComposeView nests a ComposeView inside one shared MapComposeView child of a MapHostView.
 * scaleSize multiplies width and height by the factors in scale's upper and lower 32 bits.
 */
package app.alerts.ui

import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import app.R
import app.camera2.OffsetValue
import app.common.packSize
import app.layout.ScaleFactorValues
import app.map.ui.AttachedComposeView
import app.map.ui.MapComposeView
import app.map.view.MapHostView

inline fun packFloats(val1: Float, val2: Float) : Long {
    val v1 = val1.toRawBits().toLong()
    // The mask stops sign extension of a negative val2 from filling the upper half that holds
    // val1.
    val v2 = val2.toRawBits().toLong() and 0xffffffffL
    return v2 or (v1 shl 32);
}

fun MapHostView.attachComposeView(view: ComposeView, compositionContext: CompositionContext?) {
    val id = R.id.menu_filter
    // The container is looked up by id first, so repeated calls add views to one MapComposeView
    // instead of stacking new ones.
    var composeView: MapComposeView? = findViewById(id)
    if (composeView == null) {
        composeView = MapComposeView(context).apply {
            setId(id)
        }
        addView(composeView)
    }
    composeView.addView(view)
    view.setParentCompositionContext(compositionContext)
    AttachedComposeView(composeView, view).use { }
}

inline fun Long.scaleSize(scale: Long): Long {
    val density = OffsetValue.width(this)
    if (scale == ScaleFactorValues.Unspecified) {
        ErrorReporter2.throwIllegalState("ScaleFactor is unspecified");
    }
    val scaledWidth = Float.fromBits((scale shr 32).toInt()) * density
    val height = OffsetValue.height(this)
    if (scale == ScaleFactorValues.Unspecified) {
        ErrorReporter2.throwIllegalState("ScaleFactor is unspecified");
    }
    return packSize(scaledWidth, Float.fromBits((scale and 0xffffffffL).toInt()) * height)
}

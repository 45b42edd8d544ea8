/*
 * Draws a graphics layer on a canvas and registers it as a dependency of the parent layer taken
 * from the draw scope; a second function joins a place name and region. When the native canvas
 * isn't hardware accelerated, the function applies the offset, alpha, blend and matrix itself.
 * Steps opened before the content is drawn are closed after it, in reverse order.
 */
package app.util2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

fun e1.d_2.drawLayer(layer: androidx.compose.ui.graphics.layer.a_2) {
    val canvas = f0().j()
    val parentLayer = f0().Y as androidx.compose.ui.graphics.layer.a_2?

    if (layer.r) return
    layer.a()

    layer.a.let { properties ->
        if (!properties.i()) {
            // Errors here are swallowed so the draw still goes on.
            try {
                layer.d()
            } catch (e: Throwable) {
                // Ignored; drawing continues
            }
        }

        val clipToBounds = properties.J() > 0f
        if (clipToBounds) {
            canvas.u()
        }

        val nativeCanvas: Canvas = c1.d_2.a(canvas)
        val isHardwareAccelerated = nativeCanvas.isHardwareAccelerated
        if (!isHardwareAccelerated) {
            nativeCanvas.save()
            val topLeft = layer.s
            // Offset and size pack two ints into a Long, high half first: topLeft (3 shl 32) or 7
            // gives left 3, top 7; size (20 shl 32) or 10 then gives right 23, bottom 17.
            val left = (topLeft shr 32).toInt().toFloat()
            val top = (topLeft and 0xffffffffL).toInt().toFloat()
            val size = layer.t
            val right = left + (size shr 32).toInt()
            val bottom = top + (size and 0xffffffffL).toInt()

            val alpha = properties.b()
            val blendMode = properties.L()
            // Use a fast path if an alpha layer is neither used nor needed for offscreen
            // compositing operations
            if (alpha < 1.0f || !c1.L_2.p(blendMode, 3) ||
                    properties.r().isSameValue(1)
            ) {
                // The paint is cached on the layer, so its three setters run on every draw to
                // overwrite values from the previous one.
                val androidPaint =
                        layer.o ?: c1.L_2.g().also {
                            layer.o = it
                        }
                androidPaint.i(alpha)
                androidPaint.j(blendMode)
                androidPaint.l(null)

                val paint = androidPaint.Y as Paint?

                nativeCanvas.saveLayer(left, top, right, bottom, paint)
            } else {
                nativeCanvas.save()
            }
            nativeCanvas.translate(left, top)

            val matrixFromLayer = properties.I()

            // Translating first makes the layer's matrix act in layer-local coordinates.
            nativeCanvas.concat(matrixFromLayer)
        }

        val shouldRecord = !isHardwareAccelerated && layer.v
        if (shouldRecord) {
            canvas.f()

            val content = layer.c()
            when (content) {
                is c1.F_2 -> c1.p_2.c(canvas, content.a())
                is c1.G_2 -> {
                    val outline = content.a
                    var path = layer.m
                    // The cached path is rewound so repeated draws reuse it without allocating.
                    if (path != null) {
                        path.a.rewind()
                    } else {
                        path = c1.L_2.h()
                        layer.m = path
                    }
                    val composePath = path
                    c1.J_2.b(composePath, outline)
                    canvas.l(composePath, 1)
                }
                is c1.E_2 -> canvas.l(content.a, 1)
            }
        }

        if (parentLayer != null) {
            // One dependency sits in slot b; a second moves both into set d and clears b, so
            // adding X then Y leaves d = {X, Y} and b = null.
            val tracker = parentLayer.q
            if (!tracker.a) {
                c1.L_2.A("Only add dependencies during a tracking")
                throw NullPointerException()
            }
            val dependencies = tracker.d as g0.B_2?
            if (dependencies != null) {
                dependencies.d(layer)
            } else if (tracker.b as androidx.compose.ui.graphics.layer.a_2? != null) {
                g0.F_2.a
                val dependencySet = g0.B_2()
                val firstDependency = tracker.b as androidx.compose.ui.graphics.layer.a_2?
                dependencySet.d(firstDependency!!)
                dependencySet.d(layer)
                tracker.d = dependencySet
                tracker.b = null
            } else {
                tracker.b = layer
            }
            // p rises only for a layer that e's j call doesn't match and slot c doesn't hold; a
            // layer held in c clears c and adds nothing.
            val oldDependencies = tracker.e as g0.B_2?
            val isNewDependency = if (oldDependencies != null) {
                !oldDependencies.j(layer)
            } else if (tracker.c as androidx.compose.ui.graphics.layer.a_2? !== layer) {
                true
            } else {
                tracker.c = null
                false
            }
            if (isNewDependency) {
                layer.p++
            }
        }

        properties.y(canvas)
        if (shouldRecord) {
            canvas.t()
        }

        if (clipToBounds) {
            canvas.g()
        }
        if (!isHardwareAccelerated) {
            nativeCanvas.restore()
        }
    }
}

// Joins the given name and the place's region with a localized word between them
fun PlaceModel.nameWithRegion(context: Context, name: String?): String? {
    val placeRegion = region
    // With both present the result is name, localized word, region; with one missing the other is
    // returned alone, and null if both are.
    return if (name != null && placeRegion != null) {
        "$name ${context.getString(2132018668)} $placeRegion"
    } else if (name == null) {
        placeRegion
    } else {
        name
    }
}

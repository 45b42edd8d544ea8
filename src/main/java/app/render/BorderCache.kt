package app.render

import drawscope.CanvasDrawScope
import graphics.Canvas
import graphics.ImageBitmap
import graphics.Path

/**
 * Every field starts null, so readers must handle a cache that was never filled.
 */
data class BorderCache(
    var imageBitmap: ImageBitmap? = null,
    var canvas: Canvas? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    var borderPath: Path? = null,
)

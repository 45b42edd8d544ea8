package bubbles

/**
 * One bubble of AntiFraudView: its centre ([x], [y], moved every frame), its size in pixels
 * ([radius], the diameter it is drawn from), the pixels it moves per frame before the view's
 * translation multipliers ([speed], larger bubbles rise slower) and its paint's index.
 */
data class Bubble(var x: Float, var y: Float, val radius: Float, val speed: Float, val paintIndex: Int)

package bubbles

/**
 * A bubble of AntiFraudView: its centre ([x], [y]) moves by [speed] each frame, [radius] is its
 * size in pixels and [paintIndex] picks its paint.
 */
class Bubble(
    var x: Float,
    var y: Float,
    val radius: Float,
    val speed: Float,
    val paintIndex: Int,
)

package constraints

/** A vertical anchor of a constraint: the side (0 top, 1 bottom) of [target] it attaches to. */
class Anchor(val target: Any, val side: Int)

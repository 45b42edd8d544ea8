package solver

/** A variable of the layout solver with its per-strength goal weights (nine strengths). */
class SolverVariable(val name: String?) {
    val strengthVector = FloatArray(9)

    override fun toString(): String = name ?: super.toString()
}

package color

/** A colour space's transfer curve: maps one component value to another. */
fun interface TransferFunction {
    fun applyGammaCurve(v: Double): Double
}

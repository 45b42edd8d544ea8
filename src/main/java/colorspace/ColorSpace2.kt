/*
 * Abstract color space whose subclasses supply conversion, packing and component ranges. The base
 * checks its identity at construction and defines equality: two instances match only when they
 * share a runtime class, id, name and model. hashCode mixes the same three fields, so equal spaces
 * hash alike.
 */
package colorspace

import androidx.compose.ui.graphics.colorspace.ColorModel

/**
 * Base class for a color space, identified by its name, color model and id.
 */
abstract class ColorSpace2(val name: String, val model: ColorModel, val id: Int) {
    init {
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        // Ids outside -1 to 63 inclusive, such as 64, throw IllegalArgumentException.
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    abstract fun toLinear(r: Float, g: Float, b: Float) : Float
    open fun isWideGamut(): Boolean = false

    abstract fun pack(r: Float, g: Float, b: Float) : Long

    abstract fun getMinValue(component: Int): Float

    abstract fun getMaxValue(component: Int): Float

    abstract fun transform(r: Float, g: Float, b: Float, a: Float, destination: ColorSpace2): Long

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ColorSpace2

        if (id != other.id) return false
        if (name != other.name) return false
        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    /**
     * Final, so every subclass prints as its name, id and model.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=$model)"
    }
}

package app.map.marker

import android.util.TypedValue

/**
 * Supplies the presenter's auto marker factory (type 0) or the size of one dp in pixels (any other type).
 */
class MapResourceSupplier(
    private val owner: LocationMapPresenter,
    private val type: Int
): () -> Any? {
    /**
     * For example, at density 2.0 one dp gives 2.0f pixels; the result is a Float.
     */
    override fun invoke(): Any? = when(type) {
            0 -> { owner.heading }
            else -> { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, owner.context.resources.displayMetrics) }
        }
}

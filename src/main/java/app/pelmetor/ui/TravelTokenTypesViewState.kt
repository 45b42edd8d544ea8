/*
 * Token type list view state that starts busy, with no items and no error.
 */
package app.pelmetor.ui

data class TravelTokenTypesViewState(
        val busy: Boolean = true,
        val items: List<TravelTokenTypeItem> = emptyList(),
        val error: Throwable? = null
) {
    override fun toString(): String = "ViewState(busy=$busy, items=$items, error=$error)"
}

/*
 * Wraps the date picker's entries as one state for the screen.
 */
package app.billing

data class DatePickerViewState(val items: List<DatePickerItem>) {
    override fun toString() = "ViewState(items=$items)"
}

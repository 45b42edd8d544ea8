package app.billing

/**
 * Checkout row wrapping the view state for the Compose date selector.
 */
data class DatePickerRowItem(
    val viewState: DatePickerViewState,
) : CheckoutListItem(11) {

    override fun toString(): String = "DatePicker(viewState=$viewState)"
}

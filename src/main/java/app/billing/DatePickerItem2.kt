package app.billing

/**
 * viewState is passed unchanged to FilterComposable when the row binds.
 */
data class DatePickerItem(
    val viewState: DatePickerViewState,
) : CheckoutListItem(11) {

    override fun toString(): String = "DatePicker(viewState=$viewState)"
}

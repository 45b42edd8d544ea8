/*
 * Immutable snapshot of the name form, where the title, first name and last name each carry their
 * text and a validity flag, all empty and false by default.
 */
package app.purchase.smartcard

data class NameEntryViewState(
    val title: String = "",
    val titleValid: Boolean = false,
    val firstName: String = "",
    val firstNameValid: Boolean = false,
    val lastName: String = "",
    val lastNameValid: Boolean = false
) {
    override fun toString() =
        "ViewState(title=$title, titleValid=$titleValid, firstName=$firstName, firstNameValid=$firstNameValid, lastName=$lastName, lastNameValid=$lastNameValid)"
}

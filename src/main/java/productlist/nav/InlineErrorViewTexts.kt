/*
 * Setters for an InlineErrorView's title, message and button text, each assigning its possibly
 * null value to the matching property.
 */
package productlist.nav

import travel.ticketless.app.ui.views.InlineErrorView

fun InlineErrorView.setErrorTitle(title: CharSequence?) {
    errorTitle = title
}

fun InlineErrorView.setErrorMessage(message: CharSequence?) {
    errorMessage = message
}

fun InlineErrorView.setButtonText(text: CharSequence?) {
    buttonText = text
}

package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import ui.toErrorMessage

/**
 * Shows [error] in a snackbar on [view] when it is a failure (a Throwable); the purchase bar's
 * other events, and a missing view, show nothing.
 */
fun Context.showSnackbarError(error: Any?, view: View?) {
    val throwable = error as? Throwable ?: return
    if (view == null) return
    Snackbar.make(view, resources.toErrorMessage(throwable), Snackbar.LENGTH_LONG).show()
}

/*
 * Fragment for the smartcard product list screen. It keeps no state of its own, and its view is a
 * Compose view built from the shared product list content composable on each `onCreateView` call.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import smartcard.SmartcardProductListComposables
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.alerts.ui.createComposeView

class SmartcardProductListFragment : BaseTicketlessFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return createComposeView(SmartcardProductListComposables.content)
  }
}

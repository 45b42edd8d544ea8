/*
 * Hosts the smartcard name-entry Compose screen in a fragment, reading the product and variant id
 * from its navigation arguments and passing them to SmartcardNameEntryView, which resolves its own
 * view model and payment state.
 */
package travel.ticketless.app.activities.purchase.smartcardNameEntry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import ui.composeView
import app.purchase.smartcard.SmartcardNameEntryArgs
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.smartcardNameEntry.composable.SmartcardNameEntryView

class SmartcardNameEntryFragment : BaseTicketlessFragment() {
    /**
     * navArgs is lazy, so the arguments are parsed on first access inside the composable content,
     * not when the fragment is constructed.
     */
    private val args by navArgs<SmartcardNameEntryArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeView {
        SmartcardNameEntryView(model = args.product, variantId = args.variantId)
    }

}

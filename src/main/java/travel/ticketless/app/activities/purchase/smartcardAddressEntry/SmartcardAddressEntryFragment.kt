/*
 * Shows the smartcard address entry screen as a Compose view backed by a view model shared with
 * the host activity. onCreate puts the name from the navigation arguments into that view model
 * before onCreateView builds the view, so the first composition already sees it.
 */
package travel.ticketless.app.activities.purchase.smartcardAddressEntry

import app.checkout2.SmartcardAddressEntryFragmentArgs
import app.checkout2.SmartcardAddressViewModel as SmartcardAddressEntryViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.smartcardAddressEntry.composable.SmartcardAddressEntryView
import app.alerts.ui.createComposeView

class SmartcardAddressEntryFragment : BaseTicketlessFragment() {

    private val navArgs: SmartcardAddressEntryFragmentArgs by navArgs()

    // Shared with the hosting activity so the entered address survives this screen.
    private val viewModel: SmartcardAddressEntryViewModel by activityViewModel()

    /**
     * This runs on every creation of the fragment, including recreation, so setName gets the
     * navigation argument values each time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setName(
            title = navArgs.title,
            firstName = navArgs.firstName,
            lastName = navArgs.lastName
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        // The view gets the shared view model, plus the product and variant id read from the same
        // navigation arguments.
        SmartcardAddressEntryView(viewModel, productModel = navArgs.product, argument = navArgs.variantId)
    }
}

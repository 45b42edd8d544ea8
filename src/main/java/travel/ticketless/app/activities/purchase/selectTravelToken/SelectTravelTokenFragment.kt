/*
 * Hosts the token-selection screen in a fragment by returning a Compose view that draws
 * SelectTravelTokenView. The view gets the activity-scoped view model's state, the injected
 * coordinator and errorMapper.
 */
package travel.ticketless.app.activities.purchase.selectTravelToken

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ticketing.nav.SelectTravelTokenRepository
import app.ticketing.nav.PelmeTorScreenBase
import app.ticketing.nav.PelmeTorViewModelBase
import app.ticketing.nav.PelmeTorViewModel
import app.ticketing.nav.ViewState
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.selectTravelToken.composable.SelectTravelTokenView
import ui.composeView

class SelectTravelTokenFragment(
    private val coordinator: SelectTravelTokenRepository,
    private val errorMapper: PelmeTorScreenBase,
) : BaseTicketlessFragment() {
    /**
     * Scoped to the hosting activity, so this fragment shares one instance with any other part of
     * that activity that resolves the same type.
     */
    private val viewModel: PelmeTorViewModelBase by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView {
            // The state is read through a cast, so the resolved view model must be a
            // PelmeTorViewModel. observeAsState supplies an empty ViewState() until the LiveData
            // first emits.
            SelectTravelTokenView(
                tokenRepository = errorMapper,
                viewModel = viewModel,
                coordinator = coordinator,
                state = (viewModel as PelmeTorViewModel).state.observeAsState(ViewState()),
            )
        }
    }
}

package purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.agencies_api.AgencyModel

/**
 * The purchase flow's choice of operator, shared by the screens of the purchase activity: the nearby operator list
 * (app.banner.DispatchFunction case 8) selects one.
 */
class PurchaseFlowViewModel : ViewModel() {
    private val selectedAgencyState = MutableLiveData<AgencyModel>()

    /** The operator chosen last. */
    val selectedAgency: LiveData<AgencyModel> = selectedAgencyState

    fun selectAgency(agency: AgencyModel) {
        selectedAgencyState.value = agency
    }
}

package purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The purchase flow's choice of operator, shared by the screens of the purchase activity: the nearby operator list
 * (app.banner.DispatchFunction case 8) selects one.
 */
class PurchaseFlowViewModel : ViewModel() {
    private val selectedAgencyState = MutableLiveData<AgencyModel>()

    /** The operator chosen last. */
    val selectedAgency: LiveData<AgencyModel> = selectedAgencyState

    /** Each choice once, as it is made: the operator screen (OperatorListFragment) opens the chosen operator's products. */
    val selections: PublishSubject<AgencyModel> = PublishSubject.create()

    fun selectAgency(agency: AgencyModel) {
        selectedAgencyState.value = agency
        selections.onNext(agency)
    }
}

package app.infopanel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ProductSelector
import app.result.BasketResult
import app.vehicle.details.VehicleDetailsPresenter
import java.time.LocalDateTime
import location.LocationAware

/**
 * Shared contract for map screens: panel expansion, its observable state, selection by id, and the
 * selected item, and the arrivals state the arrivals panel shows.
 */
abstract class BaseMapViewModel(
    application: Application
) : AndroidViewModel(application), ProductSelector, LocationAware,
    VehicleDetailsPresenter {
    abstract fun observeSelection(owner: LifecycleOwner)

    abstract fun setPanelExpanded(expanded: Boolean)

    abstract fun getPanelState(): MutableLiveData<*>

    abstract fun isPanelExpanded(): Boolean

    abstract fun stateLiveData(): LiveData<BasketResult<List<ArrivalItem>>>

    abstract fun selectItem(
        id: String, animate: Boolean
    )

    abstract override fun getSelectedItem(): LocationItem?

    /** The date and time the arrivals are shown for; null means now. */
    abstract fun selectedDateTime(): LocalDateTime?
}

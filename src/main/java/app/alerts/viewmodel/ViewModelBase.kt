package app.alerts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

/** What the alerts screen asks of its view model. */
abstract class ViewModelBase : ViewModel() {
    /** The screen's state, published on every change. */
    abstract fun getAlerts(): MutableLiveData<ViewState>

    abstract fun dismissAlert(id: String)

    /** Shows the hidden alerts again. */
    abstract fun onRestoreAlerts()

    abstract fun refreshAlerts()

    /** Shows the alerts of [model]. */
    abstract fun setRoute(model: TransitRouteModel)
}

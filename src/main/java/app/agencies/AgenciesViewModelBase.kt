package app.agencies

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.zenbevo.android.lib.agencies_api.AgencyModel

/**
 * The operators list's view model as the operators tab sees it (the activity registers its view
 * model under this type too).
 */
abstract class AgenciesViewModelBase : ViewModel() {
    /** The operators to list, matching the current search. */
    abstract val data: LiveData<List<AgencyModel>>

    /** Loads the operators again (the error view's retry). */
    abstract fun load()
}

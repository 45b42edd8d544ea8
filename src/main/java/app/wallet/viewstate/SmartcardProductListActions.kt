package app.wallet.viewstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of the smartcard product list: its state, and a reload on demand.
 */
abstract class SmartcardProductListActions : ViewModel() {
    abstract fun getState(): LiveData<ViewState>

    abstract fun refresh()
}

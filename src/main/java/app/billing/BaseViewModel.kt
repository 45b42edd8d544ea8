package app.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Extends AndroidViewModel so subclasses can reach the Application without holding an Activity.
 */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {
    /** Whether the search view of the purchase screen is open; its expand listener sets it. */
    val searchActive = MutableLiveData(false)

    /** Whether the purchase is busy loading (its payment methods or its basket). */
    abstract val loadingState: LiveData<Boolean>
}

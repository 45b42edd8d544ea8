package servicedetails

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import serviceupdatesui.GalroVelState

/**
 * The service updates cards of the galro vel screen: [repository] fetches the updates of the routes,
 * [resources] words the errors, [state] is what the cards show.
 */
class GalroVelViewModel(val repository: Any, val resources: Resources) : ViewModel() {
    val state = MutableLiveData<GalroVelState>()
}

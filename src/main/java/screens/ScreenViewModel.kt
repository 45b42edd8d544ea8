package screens

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model whose screen shows [state]; a failed load posts a [ScreenError]
 * ([app.banner.DispatchFunction] case 20).
 */
open class ScreenViewModel : ViewModel() {
    val state = MutableLiveData<Any>()
}

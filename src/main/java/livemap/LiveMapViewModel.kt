package livemap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/** The live map; its location ticks come every [refreshInterval]/10 seconds. */
class LiveMapViewModel(val refreshInterval: LiveData<Number>) : ViewModel()

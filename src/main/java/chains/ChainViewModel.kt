package chains

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Completable

enum class ChainState { IDLE, SAVING, SAVED }

/** Saves a named chain of stops or routes. */
interface ChainRepository {
    fun saveChain(name: String, chainIds: List<*>): Completable
}

/** Saves a chain under a name (MultiFunction kind 12) and publishes how the save stands in [state]. */
class ChainViewModel(val repository: ChainRepository) : ViewModel() {
    val state = MutableLiveData(ChainState.IDLE)
}

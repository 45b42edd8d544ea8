package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that holds null: stands in where there is nothing to observe yet.
 */
class AbsentLiveData<T> : MutableLiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}

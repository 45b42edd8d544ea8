package co.zenbevo.android.lib.lifecycle_utx.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** [LiveData.observeWithCallback] for callers that pass the live data. */
fun <T> observeWithCallback(liveData: LiveData<T>, owner: LifecycleOwner, callback: (T) -> Unit) =
    liveData.observeWithCallback(owner, callback)

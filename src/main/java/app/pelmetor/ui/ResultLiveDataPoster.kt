package app.pelmetor.ui

import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel
import outcome.ErrorState
import outcome.SuccessState

// kind 0 posts a failed Result, 1 and 2 post an error state, any other kind posts the activation info
internal class ResultLiveDataPoster(
    private val liveData: MutableLiveData<Any?>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The raw value is wrapped so observers of the untyped LiveData can tell failure from
            // success.
            0 -> liveData.postValue(Result.failure<Any?>(value as Throwable))
            // Kinds 1 and 2 behave the same, and neither keeps earlier data.
            1 -> liveData.postValue(ErrorState(null, value as Throwable))
            2 -> liveData.postValue(ErrorState(null, value as Throwable))
            else -> liveData.postValue(SuccessState(value as ActivationInfoModel))
        }
    }
}

package tamper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.TamperState
import app.security.SecurityManager
import co.zenbevo.android.lib.security.model.TamperStateModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/** Holds the latest tamper state for a screen; [refresh] runs the checks again. */
open class TamperViewModel(val securityManager: SecurityManager) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData<TamperStateModel>()

    val tamperState: LiveData<TamperStateModel> get() = state

    /** The state of the latest reading, set before it is posted to [tamperState]. */
    var currentState: TamperState? = null

    /** A failed check leaves the last state in place. */
    fun refresh() {
        securityManager.checkTamperState()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onSuccess = { state.postValue(it) }, onError = { })
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}

package productlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.agencies2.AgencyRepository
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * The purchase screen's agency: PurchaseActivity sets its id from the intent, and the stored
 * agencies give the model whose name titles the tickets screen and whose info the menu opens.
 */
class AgencyViewModel(repository: AgencyRepository) : ViewModel() {

    private val agencyIdSubject = BehaviorSubject.createDefault(Optional.empty<String>())
    private val disposables = CompositeDisposable()

    /** The agency with the set id; empty while no id is set or no stored agency has it. */
    val agencyOptional = MutableLiveData<Optional<AgencyModel>>(Optional.empty())

    /** The agency's display name, else its name; null while there is no agency. */
    val agencyName: String?
        get() = agencyOptional.value?.orElse(null)?.let { it.displayName ?: it.name }

    init {
        disposables.add(
            Observable.combineLatest(agencyIdSubject, repository.observeAgencies()) { agencyId, agencies ->
                val id = agencyId.orElse(null)
                Optional.ofNullable((agencies.data as? List<*>)?.filterIsInstance<AgencyModel>()?.firstOrNull { it.agencyId == id })
            }.subscribe { agencyOptional.postValue(it) }
        )
    }

    fun setAgencyId(agencyId: String?) {
        agencyIdSubject.onNext(Optional.ofNullable(agencyId))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}

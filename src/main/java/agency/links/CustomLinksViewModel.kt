/*
 * Supplies one agency's custom links as pages. The constructor subscribes to the repository's
 * agency results on the io scheduler. handleAgencies updates loading and pushes each successful
 * list into agencies. init narrows that list to one agency's links in customLinks, and links
 * derives a single page from them.
 */
package agency.links

import androidx.lifecycle.LiveData
import app.agencies2.AgencyRepository
import app.result.BasketResult
import app.result.BasketResult.AlertsLoading as ResourceSuccess
import app.result.BasketResult.ErrorState as ResourceFail
import app.result.BasketResult.LoadingState as ResourceLoading
import app.util2.toLiveData
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CustomLinksViewModel(repository: AgencyRepository) : ViewModelBase() {
    val liveData = SingleLiveEvent<AgencyCustomLinkModel>()
    /**
     * A BehaviorSubject replays its latest list, so a call to init after the first load still
     * receives it.
     */
    private val agencies = BehaviorSubject.create<List<AgencyModel>>()
    internal val customLinks = BehaviorSubject.create<List<AgencyCustomLinkModel>>()
    private val loading = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()

    init {
        repository.observeAgencies()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(onNext = ::handleAgencies)
            .also(disposables::add)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /** The pages are the custom links of the agency [agencyId] (none while it is not loaded). */
    fun init(agencyId: String) {
        // Each call adds another subscription, so calls with different ids all feed customLinks.
        agencies
            .map { list -> list.firstOrNull { it.agencyId == agencyId }?.customLinks.orEmpty() }
            .subscribeBy(onNext = customLinks::onNext)
            .also(disposables::add)
    }

    /** One page's links: the agency's top-level links, or the children of the link [rootId]. */
    fun links(rootId: String?): LiveData<List<AgencyCustomLinkModel>> =
        customLinks.map { links -> if (rootId == null) links else findCustomLink(rootId, links)?.children.orEmpty() }.toLiveData()

    private fun handleAgencies(agenciesResource: BasketResult<List<AgencyModel>>) {
        when (agenciesResource) {
            is ResourceLoading -> {
                loading.onNext(true)
            }

            is ResourceSuccess -> {
                loading.onNext(false)
                agencies.onNext(agenciesResource.data)
            }

            is ResourceFail -> {
                loading.onNext(false)
            }
        }
    }


    companion object {
        /**
         * Depth-first search where the first match wins. For [A with child B, C] and id B: A does
         * not match, so the search goes into A's children and finds B. At C the model is already
         * set and is passed through. An empty list or no match gives null.
         */
        fun findCustomLink(id: String, links: List<AgencyCustomLinkModel>): AgencyCustomLinkModel? {
            return links.asSequence().fold(null) { model: AgencyCustomLinkModel?, linkModel ->
                when {
                    model != null -> model
                    linkModel.linkId == id -> linkModel
                    linkModel.children != null -> findCustomLink(id, linkModel.children!!)
                    else -> null
                }
            }
        }
    }
}

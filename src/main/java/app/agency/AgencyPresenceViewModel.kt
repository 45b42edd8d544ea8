/*
 * Streams agencies from the repository and turns presence entries into external actions. At
 * construction it subscribes to observeAgencies, drops results that HasContentPredicate rejects,
 * and passes the rest through the dispatch and mapping steps to a LambdaDispatcher. That
 * subscription and every refresh share one CompositeDisposable, which is disposed in onCleared.
 * select pushes an id into a BehaviorSubject whose latest value serves as the title.
 */
package app.agency

import android.content.Context
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import app.agencies.AgencyProvider
import app.agencies2.AgencyRepository
import app.dispatch.LambdaDispatcher
import app.dispatch2.DispatchConsumer
import tickets.TicketRepository
import app.util2.IntentLauncher
import app.util2.UrlHelper
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.PresenceModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AgencyPresenceViewModel(
    val repository: AgencyProvider,
    val urlHandler: TicketRepository
) : AgencyInfoViewModel() {

    val agencyIdSubject: BehaviorSubject<String> = BehaviorSubject.create()

    val disposables = CompositeDisposable()
    val actions = MutableLiveData<Any>()

    /**
     * repository must be an AgencyRepository, here and in refresh, or the cast throws
     * ClassCastException.
     */
    init {
        val observable = (repository as AgencyRepository).observeAgencies()
            .filter(HasContentPredicate)
            .doOnNext(DispatchConsumer(10, this))
            .map(OccupancyMapping(0, this))
        val onNext = LambdaDispatcher(28, this)
        disposables.add(observable.subscribeBy(onNext = { onNext(it) }))
    }

    /**
     * Null until select has been called once; after that, the most recent id.
     */
    override fun getTitle(): String? = agencyIdSubject.value

    override fun getState(): MutableLiveData<Any> = actions

    override fun isPresenceShown(context: Context, presence: PresenceModel): Boolean {
        val kind = presence.kind
        val value = presence.value
        // The launcher's return value becomes the result. Kinds outside the four listed open only
        // when URLUtil accepts value as a URL; otherwise false comes back and nothing is launched.
        return when (kind) {
            PresenceKind.Email -> IntentLauncher.sendEmail(context, value, "", "")
            PresenceKind.Telephone -> IntentLauncher.dial(context, value)
            PresenceKind.SMS -> IntentLauncher.sendSms(context, value)
            PresenceKind.WebPage -> UrlHelper.openWebPage(urlHandler, value, context)
            else -> if (URLUtil.isValidUrl(value)) IntentLauncher.openUrl(context, value) else false
        }
    }

    override fun refresh() {
        disposables.add((repository as AgencyRepository).refreshAgencies().subscribe())
    }

    override fun select(agencyId: String) {
        agencyIdSubject.onNext(agencyId)
    }

    override fun onCleared() {
        // Once disposed, the composite disposes any later addition at once, so a refresh after
        // this is cancelled straight away.
        disposables.dispose()
        super.onCleared()
    }
}

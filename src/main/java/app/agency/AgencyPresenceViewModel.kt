package app.agency

import android.content.Context
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import app.agencies.AgencyRepositoryContract
import app.agencies2.AgencyRepository
import app.dispatch.LambdaDispatcher
import app.dispatch2.DispatchConsumer
import app.tickets.TicketRepository
import app.util2.IntentLauncher
import app.util2.UrlHelper
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.PresenceModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.i
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AgencyPresenceViewModel(
    val repository: AgencyRepositoryContract,
    val urlHandler: TicketRepository
) : AgencyInfoViewModel() {

    /**
     * Holds the latest selected agency id. title is null until select is first called.
     */
    val agencyIdSubject: BehaviorSubject<String> = BehaviorSubject.I()

    val disposables = CompositeDisposable()
    val actions = MutableLiveData<Any>()

    init {
        // Empty loading results are filtered out before mapping. The subscription goes into
        // disposables so that onCleared ends it.
        val observable = (repository as AgencyRepository).observeAgencies()
            .o(HasContentPredicate)
            .n(DispatchConsumer(10, this))
            .B(OccupancyMapping(0, this))
        disposables.b(i(observable, null, LambdaDispatcher(28, this), 3))
    }

    override val title: String?
        get() = agencyIdSubject.K()

    override val state: MutableLiveData<Any>
        get() = actions

    /**
     * Other kinds open the value only when URLUtil.isValidUrl accepts it. Otherwise false is
     * returned and nothing is launched.
     */
    override fun isPresenceShown(context: Context, presence: PresenceModel): Boolean {
        val kind = presence.t
        val value = presence.Y
        return when (kind) {
            PresenceKind.Email -> IntentLauncher.sendEmail(context, value, "", "")
            PresenceKind.Telephone -> IntentLauncher.dial(context, value)
            PresenceKind.SMS -> IntentLauncher.sendSms(context, value)
            PresenceKind.WebPage -> UrlHelper.openWebPage(urlHandler, value, context)
            else -> if (URLUtil.isValidUrl(value)) IntentLauncher.openUrl(context, value) else false
        }
    }

    override fun refresh() {
        // The refresh subscription is tracked so that onCleared cancels it if it is still running.
        disposables.b((repository as AgencyRepository).refreshAgencies().subscribe())
    }

    override fun select(agencyId: String) {
        agencyIdSubject.onNext(agencyId)
    }

    override fun onCleared() {
        // Subscriptions are disposed before the base class clears, so no stream can emit into a
        // cleared model.
        disposables.d()
        super.onCleared()
    }
}

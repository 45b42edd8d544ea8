/*
 * Publishes a FeedbackState built by FeedbackCombiner from the latest account value and the latest
 * tracker state. postValue lets emissions from any thread reach the LiveData.
 */
package travel.ticketless.app.activities.main.feedback

import account.AccountProvider
import androidx.lifecycle.MutableLiveData
import feedbackprompt.BaseFeedbackPromptViewModel
import feedbackprompt.FeedbackCombiner
import feedbackprompt.FeedbackState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import analytics.events.AnalyticsTracker as PromptRepository

class FeedbackPromptViewModel(
    sessionProvider: AccountProvider,
    promptEventChannel: PromptRepository
) : BaseFeedbackPromptViewModel() {

    private val disposables = CompositeDisposable()
    val liveData = MutableLiveData<FeedbackState>()

    init {
        val accountObservable = sessionProvider.observeAccount()
        val promptCounterObservable = promptEventChannel.stateSubject

        // combineLatest emits nothing until both sources have emitted at least once. After that,
        // each new value from either source yields a new state.
        disposables.add(
            Observable.combineLatest(accountObservable, promptCounterObservable, FeedbackCombiner.instance)
                .subscribeBy(onNext = liveData::postValue)
        )
    }

    /**
     * clear disposes the combined subscription but keeps the container usable, so updates stop
     * while further additions would still work.
     */
    override fun disableCounters() = disposables.clear()

    override fun onCleared() {
        super.onCleared()
        // dispose, unlike clear, makes the container reject any disposable added later.
        disposables.dispose()
    }
}

/*
 * Holds travel token and token type state for the travel token screens and feeds it outward
 * through Rx subjects. Construction starts a token refresh and a token type load, then mirrors the
 * repository's token list stream into tokenListSubject. That subject is combined with the edit
 * flag in dirtySubject, and stateSubject is mapped to token type state; both results are handed to
 * PelmeTorLiveDataForwarder instances bound to this object. tokens and previousTokens keep
 * in-memory edits with one step of undo. Every subscription goes into disposables, which onCleared
 * clears.
 */
package travel.ticketless.app.activities.pelmetor

import androidx.lifecycle.MutableLiveData
import app.dispatch2.DispatchConsumer as OnSubscribe
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import app.callbacks2.DispatchFunction as TokenStateCombiner
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import travel.tokens.api.ProductRepository
import app.result.BasketResult
import results.LoadingState
import app.settings.AppSettingsProvider
import app.pelmetor.ui.TravelTokenListMapper
import app.pelmetor.ui.TravelTokenTypesViewState
import tokenlist.TravelTokensBaseViewModel
import app.pelmetor.ui.PelmeTorLiveDataForwarder
import app.pelmetor.ui.PelmeTorViewState
import util.combine

internal class PelmeTorViewModel(
    val tokenRepository: ProductRepository,
    val settings: AppSettingsProvider
): TravelTokensBaseViewModel() {

    /**
     * Null means no pending token list; the fragment's back handling uses this to decide whether
     * to ask before discarding.
     */
    override var tokens: List<PelmeTorContract.TokenList.Model.TravelToken>? = null
    var previousTokens: List<PelmeTorContract.TokenList.Model.TravelToken>? = null

    /**
     * Starts empty, so readers such as updateTokens see null until the repository first emits.
     */
    val tokenListSubject = BehaviorSubject.create<BasketResult<TravelTokenListModel>>()
    /**
     * Starts in a loading state so the mapped token type state has a value before any load
     * finishes.
     */
    val stateSubject = BehaviorSubject.createDefault<BasketResult<*>>(LoadingState(null))

    val dirtySubject = BehaviorSubject.createDefault(false)

    override val dialogState = MutableLiveData(PelmeTorViewState())


    override val listState = MutableLiveData(TravelTokenTypesViewState())

    val disposables = CompositeDisposable()

    init {
        refreshTokens()
        loadTokenList()


        // Errors and completion are forwarded too, so a repository error terminates
        // tokenListSubject and every stream built on it.
        disposables += tokenRepository.observeTokenList().subscribe(tokenListSubject::onNext, tokenListSubject::onError, tokenListSubject::onComplete)

        // combine waits for both sources; dirtySubject already holds false, so the first output
        // comes with the first token list. distinctUntilChanged stops repeated startEditing calls
        // from re-emitting.
        disposables += combine(tokenListSubject, dirtySubject.distinctUntilChanged(), TokenStateCombiner(24, this))
            .subscribeBy(onNext = (PelmeTorLiveDataForwarder(this, 0)))

        disposables += stateSubject
            .map(TravelTokenListMapper.TRAVEL_TOKEN_TYPES)
            .subscribeBy(onNext = (PelmeTorLiveDataForwarder(this, 1)))



    }

    /**
     * The previous list is saved only when the new size differs from the repository model's size.
     * Example: model has 5, update with 4 saves the old list; a later update with 5 keeps that
     * saved list. With no model yet, the sizes never match, so every call saves.
     */
    override fun updateTokens(tokens: List<PelmeTorContract.TokenList.Model.TravelToken>) {
        val model = tokenListSubject.value?.value
        if (model?.tokens?.size != tokens.size) {
            this.previousTokens = this.tokens
        }
        this.tokens = tokens
    }

    /**
     * One level of undo: a second call sets tokens to null, because previousTokens is cleared
     * here.
     */
    override fun restorePreviousTokens() {
        this.tokens = this.previousTokens
        this.previousTokens = null
    }

    override fun reload() {
        refreshTokens()
    }

    override fun startEditing() {
        tokens = null
        dirtySubject.onNext(true)
    }

    override fun discardEdits() {
        dirtySubject.onNext(false)
        tokens = null
    }

    /**
     * onErrorComplete drops any failure, so a failed refresh leaves existing state untouched and
     * reports nothing.
     */
    private fun refreshTokens() {
        tokenRepository
            .loadTokenList()
            .flatMapCompletable(TravelTokenListMapper.TRAVEL_TOKENS as io.reactivex.rxjava3.functions.Function<Any?, Completable>)
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The doOnSubscribe consumer runs before the request starts; success and error each go to
     * their own forwarder.
     */
    override fun loadTokenList() {
        tokenRepository
            .loadTokenTypes()
            .doOnSubscribe(OnSubscribe(28, this))
            .subscribeBy(onError = (PelmeTorLiveDataForwarder(this, 2)), onSuccess = (PelmeTorLiveDataForwarder(this, 3)))
            .addTo(disposables)
    }

    /**
     * clear disposes every subscription, including the repository stream, while leaving the
     * container itself usable.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

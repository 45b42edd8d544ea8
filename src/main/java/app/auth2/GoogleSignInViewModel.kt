/*
 * Drives sign-in, account creation and password reset through the account API client as Rx
 * streams. Each outcome is posted either as a TextStyling to navigationEvents or messageEvents,
 * which events merges, or as a state to loadingState or passwordResetEvents. Outside-provider
 * results arrive through onSignInResult, where errors become FailureEvent messages and other
 * finished outcomes become navigation events. Password checks flow through a subject whose newest
 * value replaces the pending check. Every subscription goes into compositeDisposable, which
 * onCleared disposes, and the init blocks must follow the fields they subscribe to.
 */
package app.auth2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import app.account.AccountProvider
import app.auth.StopsProvider
import app.auth.signin.FederatedProvider
import app.auth.signin.SignInCancelled
import app.auth.signin.SignInError
import app.auth.signin.SignInInProgress
import app.auth.signin.SignInResult
import app.auth.signin.SignInSuccess
import app.config2.ClientConfigSource
import app.error.mapping.FederatedProviderImpl
import app.logging.LogMessage
import app.logging.Logger2
import app.dispatch6.MultiFunction
import app.settings.AppSettingsProvider

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import travel.ticketless.app.activities.susi.common.SusiContract
import password.PasswordStrengthSource
import signup.AppViewModelImpl

open class GoogleSignInViewModel(
    application: Application,
    val userManager: AccountProvider,
    settings: AppSettingsProvider,
    val signInRepository: StopsProvider) : AppViewModelImpl(application), PasswordStrengthSource {

    /**
     * Holds the latest sign-in result, which a BehaviorSubject hands to each new subscriber. Only
     * the debounced pipeline in the first init block reads it.
     */
    val resultSubject: BehaviorSubject<SignInResult> = BehaviorSubject.create()
    /**
     * After onCleared disposes this, RxJava disposes anything added later at once, so calls made
     * after clearing deliver nothing.
     */
    val compositeDisposable = CompositeDisposable()

    override val loadingState = SingleLiveEvent<LoadedState>()
    val navigationEvents = SingleLiveEvent<TextStyling>()
    val messageEvents = SingleLiveEvent<TextStyling>()

    /** The sign-in screen's events: the navigation and the message events in one stream. */
    val events: LiveData<TextStyling> = MediatorLiveData<TextStyling>().apply {
        // The mediator listens to its sources only while it has an active observer.
        addSource(navigationEvents) { value = it }
        addSource(messageEvents) { value = it }
    }

    /** The sign-in screen's settings: the outside providers it offers buttons for. */
    class AuthConfig(val federatedProviders: List<FederatedProvider>)

    /** The one outside provider the auth flow uses ([signInRepository]). */
    val authConfig: AuthConfig get() = AuthConfig(listOf(signInRepository.provider))

    /** Asks the sign-in screen to start [provider]'s sign-in. */
    fun activateProvider(provider: FederatedProvider) {
        /**
         * postValue hands the value to the main thread later. If two values are posted before it
         * runs, only the later one is delivered.
         */
        navigationEvents.postValue(ActivateProvider(provider))
    }

    /**
     * Signs in with the e-mail form through the app's account API: success navigates on
     * (CompleteResult with the e-mail's verified flag), a failure too (FailureEvent).
     */
    fun signIn(form: SusiContract.SignIn.Form) {
        (userManager as AccountApiClient).signIn(form.userName, form.password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { PostResultFunction(this, 5)(it) },
                onError = { PostResultFunction(this, 4)(it) }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so resultSubject,
     * compositeDisposable and messageEvents are already set here.
     */
    init {
        // Debouncing passes only the last result of a burst. With a debounceMillis of 300, two
        // results 100 ms apart yield only the second, 300 ms after it arrived.
        resultSubject
                .observeOn(Schedulers.io())
                .debounce(
                        (settings as ClientConfigSource).client.debounceMillis,
                        TimeUnit.MILLISECONDS,
                        Schedulers.computation()
                )
                .switchMapSingle { result: SignInResult ->
                    when (result) {
                        is SignInError -> {
                            // A SignInError with no error still yields a FailureEvent, carrying a
                            // fresh IllegalStateException.
                            Single.just<TextStyling>(FailureEvent(result.error ?: IllegalStateException()))
                        }

                        else -> {
                            // Non-error results map to IdleState, which the subscriber below
                            // drops.
                            Single.just<TextStyling>(IdleState)
                        }
                    }
                }
                .subscribeBy(onNext = { result ->
                    if (result is FailureEvent) {
                        messageEvents.postValue(result)
                    }
                })
                .let { compositeDisposable.add(it) }
    }

    /**
     * Handles the result of a Google sign-in attempt.
     */
    fun onSignInResult(result: SignInResult) {
        val level = LogLevel.INFO
        // Each result becomes at most one event. Success yields IdleState once the account and
        // session are created, or a FailureEvent if that fails. Cancellation yields IdleState, an
        // error yields a FailureEvent, and in-progress yields nothing.
        val maybe: Maybe<TextStyling> = when (result) {
            is SignInSuccess -> {
                (userManager as AccountApiClient).createAccountAndSession(result)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<TextStyling> { IdleState }
                    .onErrorReturn {
                    // Turning the failure into a value keeps it out of the subscriber below, which
                    // has no onError, and routes it to messageEvents.
                    FailureEvent(it)
                }.let { Maybe.fromSingle(it) }
            }

            is SignInCancelled -> {
                val loggingClass = javaClass
                if (Logger2.isLoggable(level)) {
                    // The frame at index 4 is the caller to report; shorter traces fall back to their last frame
                    val stackTrace = Thread.currentThread().stackTrace
                    // For a 10-frame trace this reports index 4. For a 3-frame trace it reports
                    // index 2.
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    val client = (result.provider as FederatedProviderImpl).client
                    val message = "google login cancelled"
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    // With no frame, the message carries method n/a and line -1.
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber: Int? = element?.lineNumber ?: -1
                    Logger2.log(
                        LogMessage(message, level, date, threadId, threadName, null, null, loggingClass, methodName, lineNumber)
                    )
                }
                // IdleState goes to navigationEvents through the routing below.
                Maybe.just<TextStyling>(IdleState)
            }

            is SignInError -> {
                val loggingClass = javaClass
                if (Logger2.isLoggable(level)) {
                    // The frame at index 4 is the caller to report; shorter traces fall back to their last frame
                    val stackTrace = Thread.currentThread().stackTrace
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    val client = (result.provider as FederatedProviderImpl).client
                    val message = "google login error"
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber: Int? = element?.lineNumber ?: -1
                    Logger2.log(
                        LogMessage(message, level, date, threadId, threadName, null, null, loggingClass, methodName, lineNumber)
                    )
                }

                val error = result.error
                // Only a non-null error is sent to crash reporting. The FailureEvent below goes
                // out either way.
                error?.let {
                    CrashReporting.reportError(getApplication<Application>(), it, true)
                }

                Maybe.just<TextStyling>(FailureEvent(error ?: IllegalStateException()))
            }

            is SignInInProgress -> Maybe.empty()
        }
        // A FailureEvent goes to messageEvents, and every other event, IdleState included, goes to
        // navigationEvents. An empty Maybe posts nothing.
        maybe.subscribeBy(
            onSuccess = { event ->
                when (event) {
                    is FailureEvent -> messageEvents.postValue(event)

                    else -> navigationEvents.postValue(event)
                }
            })
            .let { compositeDisposable.add(it) }
    }

    /** The account the password strength check asks. */
    override val accountApi get() = userManager

    /** The passwords to rate; a newer one drops the check still running for the one before. */
    private val passwords = PublishSubject.create<Optional<*>>()

    /**
     * This block must follow the passwords declaration so that the property is set before it is
     * read. A PublishSubject delivers only to existing subscribers, so subscribing during
     * construction means every later checkStrength call is seen.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        passwords.switchMapSingle(MultiFunction(9, this) as io.reactivex.rxjava3.functions.Function<Optional<*>, Single<Any>>)
            .subscribeBy(onNext = { PostResultFunction(this, 0)(it) })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Returns at once; the rating arrives through the subscription in the init block above.
     */
    override fun checkStrength(password: Optional<*>) = passwords.onNext(password)

    /**
     * Requests the account (the progress dialog shows meanwhile), then signs in with it: the
     * signed-in user's name completes the flow; a failure goes back to the form.
     */
    override fun createAccount(form: SusiContract.CreateAccount.Form) {
        // The progress state is queued before the request starts, so observers see it ahead of the
        // result.
        loadingState.postValue(CreatingAccountState.INSTANCE)
        (userManager as AccountApiClient).createAccount(form)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { PostResultFunction(this, 2)(it) }, onError = { PostResultFunction(this, 1)(it) })
            .let { compositeDisposable.add(it) }
    }

    /** The forgot-password screen's states: LoadingState, then ReadyState or FailureState. */
    val passwordResetEvents = SingleLiveEvent<NavigationResult>()

    /** Has the account API e-mail a password reset link to [email], posting its states to passwordResetEvents. */
    fun requestPasswordReset(email: String) {
        // If the result is posted before this queued value is dispatched, postValue delivers only
        // the result.
        passwordResetEvents.postValue(LoadingState.INSTANCE)
        (userManager as AccountApiClient).resetPassword(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { passwordResetEvents.postValue(ReadyState.INSTANCE) },
                onError = { passwordResetEvents.postValue(FailureState(it)) }
            )
            .let { compositeDisposable.add(it) }
    }

    override fun onCleared() {
        // Disposing before super ends every pending request and stream, so no callback posts after
        // the view model is cleared.
        compositeDisposable.dispose()

        super.onCleared()
    }
}

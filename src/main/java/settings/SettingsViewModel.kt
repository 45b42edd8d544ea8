/*
 * Builds the settings screen's state from five stored boolean preferences and the sign-in state,
 * combined on a computation thread. combineLatest emits only once every source has emitted. Each
 * preference stream therefore starts with its default, so the first state appears as soon as the
 * sign-in stream has a value. The one subscription lives in compositeDisposable from init until
 * onCleared.
 */
package settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.AccountProvider
import alertsapi.AlertsSyncer
import app.contracts.ArrivalSettings
import app.handlers.ActionHandler
import app.preferences.Preferences
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The settings screen's view model. Its sections are rebuilt (app.handlers.ActionHandler's
 * Function6) whenever one of the five stored toggles or the sign-in state changes, and posted to
 * [state] (settings.ActionDispatcher kind 0).
 */
class SettingsViewModel(
    application: Application,
    val appConfig: AppSettingsProvider,
    val preferencesManager: Preferences,
    val storeProvider: ArrivalSettings,
    val disruptionsRepository: AlertsSyncer,
    val accountManager: AccountProvider,
) : BaseSettingsViewModel(application) {

    /**
     * Holds the combined subscription started in init. Disposing it in onCleared stops the
     * preference and sign-in streams from feeding a cleared model.
     */
    val compositeDisposable = CompositeDisposable()

    /** Posted from the background thread that combines the toggles. */
    val liveData = MutableLiveData<ViewState>()

    val state: LiveData<ViewState> get() = liveData

    init {
        // The cast requires preferencesManager to be a ZenbeVoPreferencesManager; any other
        // Preferences throws ClassCastException while the model is being built.
        val preferences = preferencesManager as ZenbeVoPreferencesManager
        // Only the sign-in stream goes through distinctUntilChanged, so a repeated equal sign-in
        // value does not rebuild the sections. The preference streams have no such filter.
        compositeDisposable.add(
            Observable.combineLatest(
                preferences.observePreference("capture_boarding_location", true).startWithItem(true),
                preferences.observePreference("send_boarding_notifications", false).startWithItem(false),
                preferences.observePreference("receive_boarding_notifications", true).startWithItem(true),
                preferences.observePreference("hybrid_distance_units", false).startWithItem(false),
                preferences.observePreference("accessibility_mode", false).startWithItem(false),
                accountManager.authorized.distinctUntilChanged(),
                ActionHandler(10, this) as Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Any>
            )
                .subscribeOn(Schedulers.computation())
                .subscribe { ActionDispatcher(0, this).invoke(it) }
        )
    }

    override fun onCleared() {
        // Disposed before super.onCleared, so no further result from the computation thread
        // reaches ActionDispatcher once the model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}

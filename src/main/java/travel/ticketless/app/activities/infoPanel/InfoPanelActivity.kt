/*
 * Shows the info panel for a transit stop, place or agency custom location named in the launch
 * intent. onCreate registers the activity-result handler, makes the window edge to edge, picks the
 * orientation, makes the rti error dialog's first button finish the activity, and primes the view
 * model. onResume handles the intent only once per instance. A "stop_id" extra is resolved through
 * the stop repository while a delayed progress dialog shows; otherwise the parcelable extras are
 * tried in the order transit_stop, place, custom_location. The item found is pushed into the
 * ArrivalsStore data stream and InfoPanelDialogFragment is shown, and with no match the activity
 * finishes.
 */
package travel.ticketless.app.activities.infoPanel

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.coroutineScope
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import app.alerts.ui.clearDialogs
import extensions.lazyDialogManager
import androidx.core.content.IntentCompat
import stopquery.StopQueryDao
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.transit3.ScopedType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.main.handlers.ActivityResultHandler
import app.main.handlers.InfoPanelCallbacks
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.infopanel.ActivityNavigator
import app.infopanel.AgencyCustomItem
import app.infopanel.BaseMapViewModel
import app.infopanel.InfoPanelViewModel
import app.infopanel.PlaceItem
import app.infopanel.TransitStopItem
import app.transit.stops.TransitStopRepository
import app.store.ArrivalsStore
import app.util2.DialogFragmentLauncher
import settings.ActionDispatcher
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

/**
 * The activity that holds the info panel.
 * */
class InfoPanelActivity : BaseTicketlessActivity(), FragmentHost {

    /**
     * Set on the first onResume so later resumes do not reload or stack the panel again; a
     * recreated activity starts with false and handles the intent again.
     */
    private var handled = false
    /**
     * onCreate casts this to InfoPanelViewModel, so the bound instance must implement it.
     */
    private val infoPanelViewModel by viewModel<BaseMapViewModel>()
    /**
     * Used in onCreate as InfoPanelCallbacks, so the bound instance must implement that interface.
     */
    private val launcherViewModel by inject<ScopedType>()

    /**
     * Used as ArrivalsStore, whose data stream receives each item the panel opens on.
     */
    private val placeViewModel by inject<ActivityNavigator>()

    // Performs a stop look-up on the API if there's no cached stop.
    private val transitStopStore by inject<StopQueryDao>()

    /**
     * Created only when first asked for through getFragmentHost.
     */
    private val dialogManager: Lazy<DialogManager> = lazyDialogManager()

    override fun getFragmentHost(): DialogManager = dialogManager.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen in onCreate, because a result launcher cannot be registered
        // once the activity is started.
        val callbacks = launcherViewModel as InfoPanelCallbacks
        callbacks.stopCallsResultHandler = callbacks.activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(callbacks.activity, 1)
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cutout attributes need API 28, hence the version check.
            // The panel draws into the cutout area on short edges, as the window is edge to edge.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Android 8.0 alone gets an unspecified orientation; every other version follows the
        // activity beneath.
        val orientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        requestedOrientation = orientation

        // Pressing the first button on the "dialog:rti_error" dialog closes the whole activity.
        fragmentHost.registerActions(
            this,
            mapOf(
                "dialog:rti_error" to mapOf(
                    DialogResponse.Button1 to { finish() }
                )
            )
        )

        infoPanelViewModel.observeSelection(this)
        (infoPanelViewModel as InfoPanelViewModel).setShowing(false)
        // The panel starts expanded only when "allow_custom_links" is true; a missing extra counts
        // as false.
        infoPanelViewModel.setPanelExpanded(
            intent.getBooleanExtra(
                "allow_custom_links",
                false
            )
        )
    }

    override fun onResume() {
        super.onResume()
        if (handled) {
            return
        }
        handled = true

        // A stop id wins over every parcelable extra, and this path returns before they are read.
        val stopId = intent?.getStringExtra("stop_id")
        if (stopId != null) {
            // The spinner waits 100 ms, so a fast lookup cancels this job first and no dialog
            // flashes. For example, a cached stop found in 20 ms cancels the job during the delay.
            // A fetch taking 500 ms shows the dialog at 100 ms, and setTransitStop clears it
            // later.
            val job = lifecycle.coroutineScope.launch {
                try {
                    // Delay spinner by 1/10 of second.
                    delay(100)
                } catch (ex: CancellationException) {
                    // Cancellation here is the normal case where the stop arrived first, so it
                    // ends quietly.
                    return@launch
                }
                try {
                    fragmentHost.showDialog(
                        DialogKind.Progress(
                            "dialog:rti_progress",
                            getString(R.string.progress_loading),
                            null
                        )
                    )
                } catch (ex: CancellationException) {
                    return@launch
                }
            }
            val repository = transitStopStore as TransitStopRepository
            // An empty cached result falls through to fetchStop. Success and error both cancel the
            // spinner job before results reach the main thread. The subscription is kept in
            // disposables.
            repository.observeStopModel(stopId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .switchIfEmpty(
                    repository.fetchStop(stopId)
                )
                .doOnSuccess {
                    job.cancel()
                }
                .doOnError {
                    job.cancel()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        ActionDispatcher(17, this).invoke(it)
                    },
                    onSuccess = {
                        setTransitStop(it)
                    }
                )
                .apply(disposables::add)

            return
        }
        // The extras class loader must be set before the parcelable is read, or the model class
        // cannot be unmarshalled.
        intent
            ?.apply { setExtrasClassLoader(TransitStopModel::class.java.classLoader) }
            ?.let { IntentCompat.getParcelableExtra(it, "transit_stop", TransitStopModel::class.java) }
            ?.let {
                setTransitStop(it)
                return
            }
        intent
            ?.apply { setExtrasClassLoader(PlaceModel::class.java.classLoader) }
            ?.let { IntentCompat.getParcelableExtra(it, "place", PlaceModel::class.java) }
            ?.let {
                clearDialogs(fragmentHost)
                (placeViewModel as ArrivalsStore).data.onNext(PlaceItem(it, false, null))
                // Shows the fragment only if none is attached yet, so a second panel is not
                // stacked on the first.
                if (supportFragmentManager.fragments.none { fragment -> fragment is InfoPanelDialogFragment }) {
                    DialogFragmentLauncher.show(supportFragmentManager, InfoPanelDialogFragment::class.java, null, null)
                }
                return
            }
        intent
            ?.apply { setExtrasClassLoader(AgencyCustomLocationModel::class.java.classLoader) }
            ?.let { IntentCompat.getParcelableExtra(it, "custom_location", AgencyCustomLocationModel::class.java) }
            ?.let {
                clearDialogs(fragmentHost)
                (placeViewModel as ArrivalsStore).data.onNext(AgencyCustomItem(it, null, false))
                if (supportFragmentManager.fragments.none { fragment -> fragment is InfoPanelDialogFragment }) {
                    DialogFragmentLauncher.show(supportFragmentManager, InfoPanelDialogFragment::class.java, null, null)
                }
                return
            }
        // if none of the intents match close the activity.
        finish()
    }

    /**
     * Shared by the stop id lookup and the "transit_stop" extra. Earlier dialogs, the progress one
     * included, are cleared before the stop is published.
     */
    fun setTransitStop(stopModel: TransitStopModel) {
        clearDialogs(fragmentHost)
        (placeViewModel as ArrivalsStore).data.onNext(TransitStopItem(stopModel, false, null))
        if (supportFragmentManager.fragments.none { fragment -> fragment is InfoPanelDialogFragment }) {
            DialogFragmentLauncher.show(supportFragmentManager, InfoPanelDialogFragment::class.java, null, null)
        }
    }

    /**
     * The two builders fill the two extras onResume checks for stops: a model is shown at once,
     * while an id goes through the repository lookup.
     */
    companion object {
        /**
         * Puts the stop the panel opens on into [argsBuilder], the launch intent (read back as "transit_stop"), with
         * its custom links allowed (LambdaDispatcher kind 16).
         */
        fun buildArguments(transitStop: TransitStopModel, argsBuilder: Intent): Intent =
            argsBuilder.also { app.dispatch.LambdaDispatcher(16, transitStop).invoke(it) }

        /** Puts the id of the stop to look up into [argsBuilder], the launch intent (read back as "stop_id"). */
        fun buildArguments(stopId: String, argsBuilder: Intent): Intent =
            argsBuilder.putExtra("stop_id", stopId)
    }
}

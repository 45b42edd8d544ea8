/*
 * Shows a single ticket in a day-themed screen. It takes the ticket id from the launching intent
 * and hands it to the validation view model, and the state of both that view model and a tamper
 * view model is observed through action handlers. Dialog responses are registered with the dialog
 * manager in onCreate and resolved to finish actions with distinct codes. onPause writes a
 * last-seen record with a fresh id and timestamp to the global store and to the view model.
 * onResume closes the screen if that same record has outlived the configured timeout, and
 * otherwise refreshes the tamper state, while NFC reader mode is switched on only while the
 * activity is resumed.
 */
package travel.ticketless.app.activities.ticket

import androidx.core.view.WindowInsetsControllerCompat

import analytics.events.AnalyticsTracker
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import tamper.TamperViewModel
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.ticket.display.ActivityCallbacks
import extensions.lazyDialogManager
import app.logging.LogMessage
import app.logging.Logger2
import app.nav.destinations.ScreenRoutes
import app.tickets2.TicketValidationViewModel
import app.tickets2.FinishTicketAction
import app.tickets2.LastSeen
import ticketing.LastSeenAdapter
import app.tickets2.TicketActivityHost
import app.settings.lastSeenTimeoutMillis
import app.tickets2.TicketActionHandler

import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import java.time.Clock
import java.util.Date
import java.util.UUID

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment
import travel.ticketless.app.databinding.ActivityTicketBinding
import kotlin.reflect.KProperty

class TicketActivity :
    BaseTicketlessActivity(R.layout.activity_ticket),
    FragmentHost,
    TicketActivityHost,
    ActivityCallbacks {
    val viewModel: TicketValidationViewModel by viewModel()

    private val detailsViewModel: TamperViewModel by viewModel()

    val clock: Lazy<Clock> = inject()

    val settingsStore: Lazy<ScreenRoutes> = inject()

    val featureFlags: Lazy<AnalyticsTracker> = inject()

    val dialogManager: DialogManager by lazyDialogManager(this)
    override val isLocationSelection: Boolean = true
    override fun getFragmentHost(): DialogManager = dialogManager
    val binding: ActivityTicketBinding by activityViewBinding(ActivityTicketBinding::bind)

    /**
     * Keyed by dialog tag, then by response; each of the six pairs builds a finish action with its
     * own code from 0 to 5, and a response not listed here has no entry once the table is
     * registered in onCreate.
     */
    private val dialogResponses: Map<String, Map<DialogResponse, FinishTicketAction>> = mapOf(
            "dialog:ticket_error" to mapOf(
            DialogResponse.Button1 to FinishTicketAction(this, 0),
            DialogResponse.Cancel to FinishTicketAction(this, 1)
            ),
            "dialog:ticket_barcode_error" to mapOf(
            DialogResponse.Button1 to FinishTicketAction(this, 2),
            DialogResponse.Cancel to FinishTicketAction(this, 3)
            ),
            "dialog:ticket_number_error" to mapOf(
            DialogResponse.Button1 to FinishTicketAction(this, 4),
            DialogResponse.Cancel to FinishTicketAction(this, 5)
            )
    )

    init {
        // This screen always uses the day theme
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
    }

    override fun setLightStatusBar(enabled : Boolean) {
        val testFrame = binding.root
        // The controller picks its path by API level: 35 and up, 30 to 34, and below 30.
        WindowInsetsControllerCompat(window, testFrame).isAppearanceLightStatusBars = enabled
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the observers below, using the dialog manager returned by
        // getFragmentHost.
        getFragmentHost().registerActions(this, dialogResponses)

        // A missing extra throws, so the screen cannot start without a ticket id.
        val ticketId : String = intent.getStringExtra("SELECTED_TICKET_ID") ?: throw IllegalStateException()

        detailsViewModel.tamperState.observe(this, TicketActionHandler(this, 0))

        getTicketViewModel().visibilityState.observe(this, TicketActionHandler(this, 1))

        val selectedTicketId = getTicketViewModel().visibilityLiveData
        // Written only when it differs, so a view model that already holds this id, for example
        // across a configuration change, keeps its value without a new write.
        if (selectedTicketId.value != ticketId) {
            selectedTicketId.value = ticketId
        }
        // Added last, after the observers and the ticket id are in place.
        lifecycle.addObserver(getTicketViewModel())
    }

    override fun onPause() {
        // Remember when this ticket was last shown
        val model = getTicketViewModel()
        // A new random id on each pause marks this record as the one onResume compares against;
        // the timestamp comes from the view model's clock, the same clock onResume reads.
        val lastSeen = LastSeen(UUID.randomUUID().toString(), model.clock.millis())
        model.analyticsConfig.getStore(StoreType.GLOBAL).put("last_seen_model", lastSeen, LastSeenAdapter)
        model.lastSeen = lastSeen
        // Reader mode is turned off before super.onPause and on after super.onResume, because the
        // NFC adapter only allows it for an activity in the foreground.
        setNfcReaderMode(enable = false)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setNfcReaderMode(enable = true)

        // Close the ticket when the stored last-seen record is older than the configured timeout
        val model = getTicketViewModel()
        val previous = model.lastSeen
        var needToReauth = false
        if (previous != null) {
            // Skipped when the view model holds no record, for example on the first resume after
            // the view model is created.
            val stored = model.analyticsConfig.getStore(StoreType.GLOBAL).get("last_seen_model", LastSeenAdapter) as LastSeen?
            if (stored != null && previous.id == stored.id) {
                val timeoutMillis = model.settings().lastSeenTimeoutMillis()
                // With a stored timestamp of 1,000, a timeout of 5,000 and a clock reading of
                // 6,001 the ticket is closed; at exactly 6,000 it stays open, because the test is
                // strictly greater.
                if (model.clock.millis() > stored.timestamp + timeoutMillis) {
                    needToReauth = true
                }
            }
        }

        if (needToReauth) {
            finish()
        } else {
            // Only reached when the screen stays open.
            detailsViewModel.refresh()
        }
    }

    fun setNfcReaderMode(enable : Boolean) {
        try {
            // Nothing happens when the device has no adapter or NFC is switched off.
            NfcAdapter.getDefaultAdapter(this)
                ?.takeIf { it.isEnabled }
                ?.let { adapter ->
                    if (enable) {
                        // Restricts polling to NFC-A tags, skips the NDEF check and silences the
                        // platform sound.
                        adapter.enableReaderMode(
                            this,
                            null,
                            NfcAdapter.FLAG_READER_NFC_A or
                                NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                                NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                            null
                        )
                    } else {
                        adapter.disableReaderMode(this)
                    }
                }
        } catch (ex: UnsupportedOperationException) {
            // Error occurs if we try to set some on a Device that does not support NFC
            if (Logger2.isLoggable(LogLevel.DEBUG)) {
                // A fresh Throwable supplies the current stack so the log can name a calling
                // frame.
                val stackTrace = Throwable().stackTrace
                val element = when {
                    stackTrace.isEmpty() -> null
                    // The frame at index 4 is used when present; with only 3 frames the last one,
                    // index 2, is used instead, and an empty trace logs "n/a" and -1.
                    stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                    else -> stackTrace[4]
                }
                Logger2.log(
                    LogMessage(
                        "Caught $ex",
                        LogLevel.DEBUG,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        TicketActivity::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }
        }
    }

    fun getTicketViewModel() : TicketValidationViewModel {
        return viewModel
    }

    /**
     * Both branches replace the container with a new details fragment; only the false branch adds
     * slide animations and a back-stack entry, so pressing back returns to the previous fragment
     * only after that branch.
     */
    fun showTicketDetails(showFragment : Boolean) {
        supportFragmentManager.beginTransaction().apply {
            if (showFragment) {
                replace(R.id.container, TicketDetailsFragment::class.java, null)
            } else {
                setCustomAnimations(
                    R.anim.slide_in_top,
                    R.anim.slide_in_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_top
                )

                replace(R.id.container, TicketDetailsFragment::class.java, null)

                addToBackStack(null)
            }
        }.commit()
    }

    companion object {
        /** The activity's delegated view-binding property, as FinishTicketAction reads it. */
        @JvmField
        val bindingProperties: Array<KProperty<*>> = arrayOf(TicketActivity::binding)
    }
}

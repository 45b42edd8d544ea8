/*
 * Runs the hex-tag visual validation. The camera view passes scanned codes to onBarcodeDetect,
 * which parses each one into a URN, records the validation, checks for passback through
 * validateAndSave, vibrates and moves to the glyph state. The screen has three UIState values, and
 * updateUiState swaps the visible view groups, sets the hint and toggles the scanning flag that
 * gates detection. The state is saved to the instance bundle and restored in onCreate. onResume
 * moves from Permissions to Scanner once camera permission is granted, and view-model results then
 * show a glyph or an error dialog.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import co.zenbevo.android.lib.barcode_scanner.hextag.HexTag
import co.zenbevo.android.lib.barcode_scanner.hextag.HexTagValidation
import co.zenbevo.android.lib.barcode_scanner.hextag.InvalidHexTagException
import co.zenbevo.android.lib.barcode_scanner.mlkit.MlKitBarcodeScanner
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.barcode_scanner.view.CameraBarcodeDetectorView
import co.zenbevo.android.lib.security.impl.validateAndSave
import app.alerts.ui.DialogExtensions
import app.logging.Logger2
import app.result.BasketResult
import app.settings.AppSettingsProvider
import app.settings.uiConfig
import app.ticket.display.ActivityCallbacks
import app.ticketinfo.ProviderLambda
import app.tickets2.reportBarcodeError
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import spans.HintClickSpan
import travel.ticketless.app.R
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.databinding.FragmentTicketValidationHextagBinding
import util.PermissionUtils
import app.util2.findParentHost
import app.util2.throttleFirstClicks
import vibration.VibrationPattern
import app.tickets2.TicketValidationViewModel
import validation.GlyphContent
import validation.ValidationContent

class HexTagValidationFragment : BaseValidationFragment(R.layout.fragment_ticket_validation_hextag) {
    val binding by fragmentViewBinding(FragmentTicketValidationHextagBinding::bind)
    override val validationType: ValidationType = ValidationType.HexTagVisualValidation

    @Suppress("UNCHECKED_CAST")
    private val hexTagValidation: HexTagValidation by lazy(ProviderLambda(4, this) as () -> HexTagValidation)

    /**
     * Gate for onBarcodeDetect. It is true only while the Scanner state is shown or after the
     * retry delay, and it is cleared as soon as a code is taken, so later detections are dropped.
     */
    private var scanning = false

    /**
     * Null until updateUiState runs or onCreate restores a saved state. onViewCreated treats null
     * as Permissions.
     */
    private var uiState: UIState? = null

    /**
     * Left empty because scanning is turned on by the Scanner state, not by scanner readiness.
     */
    override fun onScannerReady() {

    }

    override suspend fun onBarcodeDetect(code: String) {
        Logger2.debug { "=== Scanned a Hex Tag -> $code" }
        // A null parentFragment passes this check, because null == false is false. Only a parent
        // that exists and is hidden blocks the scan.
        if (!scanning || parentFragment?.isVisible == false) {
            return
        }

        // Cleared before parsing so that any detection arriving while this code is handled,
        // including during the retry delay, returns early.
        scanning = false
        try {
            val urn = HexTag.parse(code, hexTagValidation).urn

            val viewModel = viewModel() as TicketValidationViewModel
            // Posts only when the URN differs, so ticketLiveData observers are not woken again for
            // the same tag.
            if (viewModel.ticketLiveData.value != urn) {
                viewModel.ticketLiveData.postValue(urn)
            }

            viewModel.recordValidation(viewModel.visibilityLiveData.value, urn, validationType, true, null)

            val ticket = viewModel.visibilityLiveData.value
            val scannedTag = urn

            // Passback means the shown ticket and the URN are both non-null and validateAndSave
            // rejects the scan, given the last scan time and the clock. A null ticket or URN
            // counts as no passback, so the VALID vibration plays.
            val isPassback = ticket != null
                    && scannedTag != null
                    && !validateAndSave(
                viewModel.analyticsConfig,
                viewModel.settings().lastScanTime(),
                ticket,
                scannedTag,
                viewModel.clock
            )

            if (isPassback) {
                viewModel.enqueueVibration(VibrationPattern.INVALID)
            } else {
                viewModel.enqueueVibration(VibrationPattern.VALID)
            }

            // Glyph sets scanning to false, so no further tag is read until the state changes
            // again.
            updateUiState(UIState.Glyph(isPassback), animate = true)
        } catch (e: InvalidHexTagException) {
            // Only a code that fails to parse lands here. The state stays Scanner and scanning is
            // turned back on after the wait.
            Logger2.e(e) { "=== Invalid URN -> $e" }
            (viewModel() as TicketValidationViewModel).enqueueVibration(VibrationPattern.INVALID)
            // Waits one second more than the configured retry delay. For example,
            // retryDelaySeconds() = 2 gives 1000 × 3 = 3000 ms.
            delay(1000 * ((viewModel() as TicketValidationViewModel).settings().retryDelaySeconds() + 1L))
            scanning = true
        }
    }

    /**
     * Each branch shows one of the three view groups and hides the other two, sets the scanning
     * flag and picks the hint for tvHint. The new state is stored last.
     */
    fun updateUiState(newState: UIState, animate: Boolean) {
        when (newState) {
            is UIState.Permissions -> {
                binding.grpPermission.visibility = View.VISIBLE
                binding.grpScanner.visibility = View.GONE
                binding.grpGlyph.visibility = View.GONE
                // Puts the motion layout back at its start so a glyph shown earlier does not stay
                // on screen.
                binding.motionLayout.progress = 0f
                showHint(HintState.Permissions, binding.tvHint)
                scanning = false
                findParentHost()?.setToolbarVisible(false)
            }
            is UIState.Scanner -> {
                binding.grpScanner.visibility = View.VISIBLE
                binding.grpPermission.visibility = View.GONE
                binding.grpGlyph.visibility = View.GONE
                binding.motionLayout.progress = 0f
                showHint(HintState.Scan, binding.tvHint)
                showHint(HintState.Scan, binding.tvHint)

                // Makes the validation_hint part of the hint text clickable. This relies on
                // showHint having put that string into tvHint, because indexOf returns -1 when it
                // is absent.
                val fullHintStr = getString(R.string.validation_hint)
                val linkStart = binding.tvHint.text.indexOf(fullHintStr)
                val hintString = SpannableString(binding.tvHint.text).apply {
                    setSpan(
                        HintClickSpan(requireContext()),
                        linkStart,
                        linkStart + fullHintStr.length,
                        0
                    )
                }

                binding.tvHint.text = hintString
                scanning = true
                findParentHost()?.setToolbarVisible(false)
            }
            is UIState.Glyph -> {
                binding.grpGlyph.visibility = View.VISIBLE
                binding.grpScanner.visibility = View.GONE
                binding.grpPermission.visibility = View.GONE

                // With animate the transition plays; otherwise the layout jumps to its end state,
                // as when a saved Glyph state is restored.
                if (animate) {
                    binding.motionLayout.transitionToEnd()
                } else {
                    binding.motionLayout.progress = 1f
                }

                binding.motionLayout.transitionToEnd()

                // Glyph(true) shows the passback hint, and Glyph(false) shows the normal glyph
                // hint.
                val hint = if (newState.passback) {
                    HintState.Passback
                } else {
                    HintState.Glyph
                }
                showHint(hint, binding.tvHint)

                scanning = false

                // Let the hosting screen refresh its icon tint
                val callbacks =
                    (parentFragment as? ActivityCallbacks) ?: (activity as? ActivityCallbacks)
                if (callbacks != null) {
                    (callbacks as TicketDisplayFragment).refreshIconTint()
                }
            }
        }

        // Stored after the views change, so onSaveInstanceState and onResume see the state that is
        // actually on screen.
        uiState = newState
    }

    //region Lifecycle Callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Sets the class loader so the Parcelable UIState subclasses can be read back. A
            // missing entry leaves uiState null.
            savedInstanceState.classLoader = UIState::class.java.classLoader
            BundleCompat.getParcelable(savedInstanceState, UI_STATE, UIState::class.java)?.let {
                uiState = it
            }
        }
    }

    override fun onDestroyView() {
        scanning = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Once camera permission is granted, Permissions gives way to
        // Scanner without animation, and any other state is left as it is.
        if (PermissionUtils.isGranted(this, Manifest.permission.CAMERA) && uiState == UIState.Permissions) {
            updateUiState(UIState.Scanner, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null if no state has been applied yet.
        outState.putParcelable(UI_STATE, uiState)
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Make sure we account for systems UI (if any)
        ViewCompat.setOnApplyWindowInsetsListener(binding.motionLayout) { rootView, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.updatePadding(
                left = insets.left,
                top = 0,
                right = insets.right,
                bottom = insets.bottom
            )

            windowInsets
        }

        // The transition duration comes from the UI config and is converted to Int for the motion
        // layout.
        binding.motionLayout.setTransitionDuration(
            (settings as AppSettingsProvider).uiConfig().transitionDuration.toInt()
        )

        // Applied before the camera view is set up. On a first start this shows Permissions with
        // scanning off, and onResume, which runs later, then switches to Scanner if the camera is
        // already allowed.
        updateUiState(uiState ?: UIState.Permissions, false)
        (binding.cdvScanner as CameraBarcodeDetectorView).initialize(
            viewLifecycleOwner,
            MlKitBarcodeScanner(setOf(256)),
            this
        )

        super.onViewCreated(view, savedInstanceState)

        (viewModel() as TicketValidationViewModel).durationState.observe(
            viewLifecycleOwner,
            DurationObserver(this)
        )

        (viewModel() as TicketValidationViewModel).resultState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BasketResult.LoadingState, null -> {
                }
                is BasketResult.AlertsLoading -> onValidationSuccess(result.data)
                is BasketResult.ErrorState -> onValidationFailed(result.error)
            }
        }

        // Info-button clicks are throttled using the settings and reset the hint to its initial
        // text. The subscription is added to disposables.
        binding.ibInfo.throttleFirstClicks(settings)
            .subscribe { showHint(HintState.Initial, binding.tvHint) }
            .addTo(disposables)
    }

    /** Shows the glyph the validation gave. */
    fun onValidationSuccess(content: ValidationContent?) {
        (content as? GlyphContent)?.let { showGlyph(it.glyph, binding.glyph) }
    }

    /** Falls back to the glyph state and tells the user that the validation failed. */
    fun onValidationFailed(error: Throwable) {
        updateUiState(UIState.Glyph(false), true)
        showError(error)
    }

    /** Tells the user, in the ticket display's error dialog, that the validation failed. */
    fun showError(throwable: Throwable) {
        reportBarcodeError(DialogExtensions.dialogManager(this), requireContext(), throwable)
    }

    /**
     * Parcelable so the screen state survives recreation through the saved bundle. Glyph keeps
     * whether the last accepted scan was a passback.
     */
    sealed class UIState : Parcelable {
        @Parcelize
        data object Permissions : UIState(), Parcelable
        @Parcelize
        data object Scanner : UIState(), Parcelable
        @Parcelize
        data class Glyph(val passback: Boolean) : UIState(), Parcelable
    }

    companion object {
        private const val UI_STATE = "state"
    }
}

/*
 * Shows a back-camera preview and feeds its frames to a barcode analyzer. initialize binds a
 * lifecycle-aware CameraX controller to a single-thread executor and a CameraBarcodeAnalyzer built
 * from this view, the scanner, the owner's scope and the fragment. Setup failures are mapped to
 * the nested Error type and sent to CrashReporting.
 */
package co.zenbevo.android.lib.barcode_scanner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import travel.ticketless.app.databinding.ViewCameraDetectionBinding
import co.zenbevo.android.lib.barcode_scanner.mlkit.MlKitBarcodeScanner
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment

public class CameraBarcodeDetectorView constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    /**
     * Inflating with this as parent attaches the layout, including the preview, to this
     * FrameLayout.
     */
    private val binding = ViewCameraDetectionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Tracks whether the view is VISIBLE; it starts from the visibility at construction and
     * setVisibility keeps it in step.
     */
    @JvmField internal var visible = visibility == View.VISIBLE

    override fun setVisibility(
        visibility: Int,
    ) {
        visible = visibility == View.VISIBLE
        super.setVisibility(visibility)
    }

    /**
     * Set only at the end of a successful initialize, so a call whose setup failed can be retried.
     */
    private var initialized = false

    @MainThread
    public fun initialize(
        lifecycleOwner: LifecycleOwner,
        scanner: MlKitBarcodeScanner,
        fragment: HexTagValidationFragment,
    ) {
        if (initialized) {
            // Don't spin up the camera if we're already initialized
            return
        }

        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // Don't start the camera for a destroyed lifecycle
            return
        }

        val scope = lifecycleOwner.lifecycleScope
        // One worker thread means frames are analyzed one at a time; it is shut down on setup
        // failure or on ON_DESTROY.
        val executor = Executors.newSingleThreadExecutor()
        try {
            val controller = LifecycleCameraController(context)
            controller.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            controller.setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
            // Frames arriving while the analyzer is busy are dropped in favour of the newest one.
            controller.imageAnalysisBackpressureStrategy = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
            controller.setImageAnalysisAnalyzer(
                executor,
                CameraBarcodeAnalyzer(
                    this@CameraBarcodeDetectorView,
                    scanner,
                    scope,
                    fragment,
                ),
            )
            // Camera start and stop now follow the owner's lifecycle; the preview view then shows
            // this controller's output.
            controller.bindToLifecycle(lifecycleOwner)
            binding.previewView.controller = controller
        } catch (e: IllegalStateException) {
            // Reporting runs on the main dispatcher in the owner's scope, and the executor is
            // released because no analyzer will use it.
            scope.launch(Dispatchers.Main) { e.reportInitializeError(fragment) }
            executor.shutdown()
            return
        }

        // Keeps the executor alive for the owner's whole lifecycle and shuts it down when the
        // owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    executor.shutdown()
                }
            },
        )

        initialized = true
    }

    /**
     * Reports the wrapped cause when there is one, otherwise this exception itself, in both cases
     * after mapping through mapError.
     */
    private fun IllegalStateException.reportInitializeError(fragment: HexTagValidationFragment) {
        cause?.let {
            CrashReporting.reportError(
                fragment.requireContext(),
                mapError(it),
                false,
            )
        } ?: run {
            CrashReporting.reportError(
                fragment.requireContext(),
                mapError(this),
                false,
            )
        }
    }

    /**
     * Maps a CameraUnavailableException reason to the matching Error object, e.g. CAMERA_IN_USE
     * becomes CameraInUse; an unlisted reason or any other throwable is wrapped in Unknown.
     */
    private fun mapError(e: Throwable): Error = when (e) {
        is CameraUnavailableException -> when (e.reason) {
            CameraUnavailableException.CAMERA_IN_USE -> Error.CameraInUse
            CameraUnavailableException.CAMERA_MAX_IN_USE -> Error.CameraMaxInUse
            CameraUnavailableException.CAMERA_DISABLED -> Error.CameraDisabled
            CameraUnavailableException.CAMERA_DISCONNECTED -> Error.CameraDisconnected
            CameraUnavailableException.CAMERA_ERROR -> Error.CameraError
            CameraUnavailableException.CAMERA_UNAVAILABLE_DO_NOT_DISTURB -> Error.CameraUnavailableDoNotDisturb
            else -> Error.Unknown(e)
        }
        else -> Error.Unknown(e)
    }

    /**
     * Extends Throwable so each case can be reported as an error; Unknown keeps the original
     * throwable.
     */
    public sealed class Error : Throwable() {
        public data object CameraInUse : Error()
        public data object CameraMaxInUse : Error()
        public data object CameraDisabled : Error()
        public data object CameraDisconnected : Error()
        public data object CameraError : Error()
        public data object CameraUnavailableDoNotDisturb : Error()
        public data class Unknown(public val error: Throwable) : Error()
    }
}

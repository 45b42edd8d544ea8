/*
 * A CameraX analyzer that checks the detector view's visible flag for each frame. When the view is
 * visible, it launches a coroutine in the lifecycle scope on the ANALYSIS dispatcher, which hands
 * the frame and this analyzer to analyzeFrame. analyze closes the ImageProxy itself only on the
 * hidden path; otherwise the open frame goes to the coroutine. Because the analyzer itself is
 * passed along, analyzeFrame can reach its detector, scanner and validation fragment fields.
 */
package co.zenbevo.android.lib.barcode_scanner.view;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineHelper;
import co.zenbevo.android.lib.barcode_scanner.mlkit.MlKitBarcodeScanner;
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment;

public final class CameraBarcodeAnalyzer implements ImageAnalysis.Analyzer {
	/**
	 * Its visible flag is read for every incoming frame to choose between skipping and analysing.
	 */
	public final CameraBarcodeDetectorView detector;
	/**
	 * Launched analysis work belongs to this scope, so it is cancelled when the owning lifecycle
	 * is destroyed.
	 */
	public final LifecycleCoroutineScope lifecycleScope;
	/**
	 * The code shown here does not read this field; analyzeFrame can reach it through the analyzer
	 * reference.
	 */
	public final MlKitBarcodeScanner scanner;
	public final HexTagValidationFragment validationFragment;

	public CameraBarcodeAnalyzer(CameraBarcodeDetectorView cameraBarcodeDetectorView, MlKitBarcodeScanner mlKitBarcodeScanner, LifecycleCoroutineScope lifecycleScope, HexTagValidationFragment hexTagValidationFragment) {
		this.detector = cameraBarcodeDetectorView;
		this.scanner = mlKitBarcodeScanner;
		this.lifecycleScope = lifecycleScope;
		this.validationFragment = hexTagValidationFragment;
	}

	/**
	 * Frames that arrive while the detector is hidden are closed and skipped without being analysed.
	 */
	public final void analyze(ImageProxy imageProxy) {
		if (!this.detector.visible) {
			imageProxy.close();
			return;
		}
		// Moves the analysis work off the thread that CameraX calls analyze on.
		CoroutineDispatcher dispatcher = CoroutineDispatchers.ANALYSIS;
		// The null continuation has no effect, since AnalyzeFrameCoroutine's constructor does not
		// store its third argument.
		AnalyzeFrameCoroutine callable = new AnalyzeFrameCoroutine(imageProxy, this, null);
		CoroutineHelper.launch(this.lifecycleScope, dispatcher, null, callable, 2);
	}
}

/**
 * The coroutine body CameraBarcodeAnalyzer.analyze launches: analyzes one frame (analyzeFrame in AnalyzeFrame.kt).
 */
final class AnalyzeFrameCoroutine implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {
	/**
	 * The frame handed over by analyze; it was not closed on the way in.
	 */
	private final ImageProxy imageProxy;
	private final CameraBarcodeAnalyzer analyzer;

	AnalyzeFrameCoroutine(ImageProxy imageProxy, CameraBarcodeAnalyzer analyzer, kotlin.coroutines.Continuation<?> completion) {
		this.imageProxy = imageProxy;
		this.analyzer = analyzer;
	}

	@Override
	public Object invoke(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
		// The scope argument is ignored, and the continuation is passed straight through to
		// analyzeFrame.
		return AnalyzeFrameKt.analyzeFrame(this.imageProxy, this.analyzer, continuation);
	}
}

package co.zenbevo.android.lib.barcode_scanner.view;

import camera.ImageProxy;
import androidx.lifecycle.v_2;
import coroutines.CoroutineDispatcher;
import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineHelper;
import co.zenbevo.android.lib.barcode_scanner.mlkit.MlKitBarcodeScanner;
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment;

/**
 * Forwards camera frames to barcode scanning while the detector view is visible.
 */
public final class CameraBarcodeAnalyzer {
	public final CameraBarcodeDetectorView detector;
	public final v_2 lifecycleScope;
	public final MlKitBarcodeScanner scanner;
	public final HexTagValidationFragment validationFragment;

	public CameraBarcodeAnalyzer(CameraBarcodeDetectorView cameraBarcodeDetectorView, MlKitBarcodeScanner mlKitBarcodeScanner, v_2 lifecycleScope, HexTagValidationFragment hexTagValidationFragment) {
		this.detector = cameraBarcodeDetectorView;
		this.scanner = mlKitBarcodeScanner;
		this.lifecycleScope = lifecycleScope;
		this.validationFragment = hexTagValidationFragment;
	}

	/**
	 * Frames that arrive while the detector is hidden are skipped without being analysed.
	 */
	public final void analyze(ImageProxy imageProxy) {
		if (!this.detector.visible) {
			return;
		}
		// Decoding is launched on the analysis dispatcher in the given scope rather than on the
		// calling thread.
		CoroutineDispatcher dispatcher = CoroutineDispatchers.ANALYSIS;
		CameraBarcodeDetectorView$DetectorAnalyzer$analyze$1 callable = new CameraBarcodeDetectorView$DetectorAnalyzer$analyze$1(imageProxy, this, null);
		CoroutineHelper.launch(this.lifecycleScope, dispatcher, null, callable, 2);
	}
}

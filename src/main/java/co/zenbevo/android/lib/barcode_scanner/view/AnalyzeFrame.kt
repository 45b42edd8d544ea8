/*
 * Scans one camera frame with the analyzer's scanner and passes any decoded value to the
 * validation fragment on the main thread.
 */
package co.zenbevo.android.lib.barcode_scanner.view

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalGetImage::class)
internal suspend fun ImageProxy.analyzeFrame(analyzer: CameraBarcodeAnalyzer) {
    // use closes the frame on every exit, early returns included.
    return use {
        val media = image ?: return
        val value = analyzer.scanner.scan(media, imageInfo.rotationDegrees) ?: return
        withContext(Dispatchers.Main) {
            analyzer.validationFragment.onBarcodeDetect(value)
        }
    }
}

package co.zenbevo.android.lib.barcode_scanner.mlkit

import android.media.Image
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads barcodes of the given ML Kit [formats] (e.g. 256, Barcode.FORMAT_QR_CODE) from camera
 * frames.
 */
class MlKitBarcodeScanner(formats: Set<Int>) {
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(formats.first(), *formats.drop(1).toIntArray())
            .build()
    )

    /**
     * The raw value of the first barcode in [media], turned by [rotationDegrees]; null when the
     * frame holds none.
     */
    suspend fun scan(media: Image, rotationDegrees: Int): String? = suspendCancellableCoroutine { continuation ->
        scanner.process(InputImage.fromMediaImage(media, rotationDegrees))
            .addOnSuccessListener { barcodes -> continuation.resume(barcodes.firstOrNull()?.rawValue) }
            .addOnFailureListener { e -> continuation.resumeWithException(e) }
    }
}

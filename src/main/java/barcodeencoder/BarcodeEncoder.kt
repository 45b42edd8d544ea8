package barcodeencoder

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/** Encodes text as a QR code bitmap (zxing-android-embedded's encoder). */
class BarcodeEncoder : com.journeyapps.barcodescanner.BarcodeEncoder() {
    fun encode(data: String, width: Int, height: Int, customHints: Map<EncodeHintType, Any>): Bitmap =
        encodeBitmap(data, BarcodeFormat.QR_CODE, width, height, customHints)
}

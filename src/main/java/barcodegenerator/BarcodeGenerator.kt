package barcodegenerator

import android.graphics.drawable.BitmapDrawable
import barcodeoptions.BarcodeOptions

/** Draws a barcode of the given data. */
interface BarcodeGenerator {
    fun generateBarcode(data: String, options: BarcodeOptions): BitmapDrawable
}

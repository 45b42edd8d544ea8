/*
 * Turns a string into a barcode image on Android. The error-correction level in BarcodeOptions is
 * mapped to ZXing's level and passed as an encode hint, and BarcodeEncoder renders a bitmap at the
 * requested width and height. That bitmap is wrapped in a BitmapDrawable tied to the context's
 * resources. Any exception along the way reaches the caller as a BarcodeGeneratorException.
 */
package co.zenbevo.android.lib.barcode_generator.impl

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import barcodeencoder.BarcodeEncoder
import barcodegenerator.BarcodeGenerator
import barcodeoptions.BarcodeOptions
import co.zenbevo.android.lib.barcode_generator.BarcodeGeneratorException
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

internal class ZenbeVoBarcodeService(private val context: Context) : BarcodeGenerator {
    /**
     * Created on the first generateBarcode call and reused by later calls.
     */
    private val barcodeEncoder: BarcodeEncoder by lazy { BarcodeEncoder() }

    override fun generateBarcode(data: String, options: BarcodeOptions): BitmapDrawable {
        try {
            val errorLevel = when (options.errorCorrection) {
                BarcodeOptions.ErrorCorrectionLevel.Low -> ErrorCorrectionLevel.L
                BarcodeOptions.ErrorCorrectionLevel.Medium -> ErrorCorrectionLevel.M
                BarcodeOptions.ErrorCorrectionLevel.Quartile -> ErrorCorrectionLevel.Q
                BarcodeOptions.ErrorCorrectionLevel.High -> ErrorCorrectionLevel.H
            }
            val height = options.height
            val width = options.width

            val hints: Map<EncodeHintType, Any> = mapOf(
                EncodeHintType.ERROR_CORRECTION to errorLevel,
            )

            val bitmap = barcodeEncoder.encode(
                data = data,
                width = width,
                height = height,
                customHints = hints,
            )

            // Filtering is turned off so module edges stay hard instead of blurring when the
            // drawable is scaled.
            return BitmapDrawable(context.resources, bitmap).apply {
                isFilterBitmap = false
            }
        } catch (e: Exception) {
            throw BarcodeGeneratorException(e)
        }
    }
}

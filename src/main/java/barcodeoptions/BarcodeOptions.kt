package barcodeoptions

/** Size in pixels and error-correction level of a barcode to draw. */
data class BarcodeOptions(
    val width: Int,
    val height: Int,
    val errorCorrection: ErrorCorrectionLevel,
) {
    enum class ErrorCorrectionLevel { Low, Medium, Quartile, High }
}

package barcodeoptions

/** Size in pixels and error-correction level of a barcode to draw. */
data class BarcodeOptions(
    val width: Int = 512,
    val height: Int = 512,
    val errorCorrection: ErrorCorrectionLevel = ErrorCorrectionLevel.Medium,
) {
    enum class ErrorCorrectionLevel { Low, Medium, Quartile, High }
}

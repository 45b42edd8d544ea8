package app.scanner.ui

import com.journeyapps.barcodescanner.BarcodeView

/** Holds the barcode scanner's view. */
class ScannerController(val view: BarcodeView)

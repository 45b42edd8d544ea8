package app.scanner

import com.journeyapps.barcodescanner.BarcodeView

object BarcodeViews {
    /** Restarts the camera preview of [view]. */
    fun refresh(view: BarcodeView) {
        view.pause()
        view.resume()
    }
}

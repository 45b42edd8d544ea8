package state

/** Holds one on/off flag that an observer sets (app.ui.reveal.ResultObserver's flag kind). */
open class FlagHolder {
    var enabled: Boolean = false
}

package app.common

/**
 * What an action button's click is reported back to once its listener has run (the favourites
 * snackbar, whose action click ends in a dismissal); [event] says how it ended, 1 for the action.
 */
interface ClickHost {
    fun onClickHandled(event: Int)
}

package main

/** Events a tab of the main screen reports to its host. */
sealed class MainEvent {
    /** A tab's search opened ([isSearching] true) or closed. */
    data class SearchStateChanged(val isSearching: Boolean) : MainEvent()
}

package searchbar

/** A tap on the search bar, emitted on SearchBarView.actionSubject. */
sealed interface SearchBarEvent

/** The search button or the shown result was tapped: the search opens. */
object SearchBarClicked : SearchBarEvent

/** The action button was tapped while it closes the bar (the result is cleared). */
object SearchBarCloseClicked : SearchBarEvent

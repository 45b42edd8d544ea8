package app.search.state

/** What the search screen shows: searching, recording voice input, history, results or an error. */
sealed class SearchState {
    /** The search tab a state asks to be shown; null leaves the current tab. */
    open val recommendedIndex: Int? get() = null

    /** A search is running. */
    data object Empty : SearchState()

    /** Voice input is being recorded. */
    data object Recording : SearchState()
}

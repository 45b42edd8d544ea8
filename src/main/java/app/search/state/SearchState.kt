package app.search.state

/** What the search screen shows: searching, recording voice input, history, results or an error. */
sealed class SearchState {
    /** A search is running. */
    data object Empty : SearchState()

    /** Voice input is being recorded. */
    data object Recording : SearchState()
}

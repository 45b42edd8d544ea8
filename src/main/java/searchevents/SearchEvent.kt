package searchevents

/** What the search state machine (PerformSearchUseCase) reduces: user actions and loaded data. */
sealed interface SearchEvent

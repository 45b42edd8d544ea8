package searchbar

import app.ui.transitions.CollapsedState
import app.ui.transitions.SearchBarExpandedState

/** The bar at rest, showing its search hint. */
typealias SearchBarIdle = CollapsedState

/** The bar showing a chosen search result. */
typealias SearchBarResult = SearchBarExpandedState

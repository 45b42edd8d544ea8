package app.search.state

import app.main.MainActivityDependencies
import app.main.MainHost
import app.main.handlers.MainNavigator

/** The main screen that hosts the search (SearchFragmentObserver kind 0): the host of the main navigator, the only MainActivityDependencies. */
internal val MainActivityDependencies.host: MainHost get() = (this as MainNavigator).host

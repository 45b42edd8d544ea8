package state

/** The wallet's `preferences`: the user's app preferences, handed to the wallet view model by the main screen's scope. */
typealias TicketsStateHolder = app.preferences.Preferences

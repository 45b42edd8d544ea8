package state

/** The wallet's kept ticket state, handed to the wallet view model by the main screen's scope. */
interface TicketsStateHolder

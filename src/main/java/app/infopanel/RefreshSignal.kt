package app.infopanel

/** Asks the info panel's store to publish its selected item again (app.store.ArrivalsStore.refreshes). */
object RefreshSignal

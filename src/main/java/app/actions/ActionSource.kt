package app.actions

/** Where the main screen's navigator gets its actions from (MainActivity, its scope's source); the navigator only keeps the reference. */
interface ActionSource

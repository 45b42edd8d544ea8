package app.actions

/** Where the main screen's navigator gets its actions from; the navigator only keeps the reference. */
interface ActionSource

package app.state

/** The state-holding contract of a screen's view models (StateContract extends it and adds nothing). */
interface StateBase

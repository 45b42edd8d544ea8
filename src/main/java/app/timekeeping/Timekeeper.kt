package app.timekeeping

/**
 * The NTP-set time source (app.time.Clock2) in the first of the two extra roles the top-level module
 * binds it under (app.dispatch4.SwitchLambda switch2); nothing calls a member through this type.
 */
interface Timekeeper

package mainscreen

/**
 * The main screen's first scoped key in the main activity scope (app.di3.ModuleLambda); nothing
 * calls a member through this type.
 */
interface MainScopeState

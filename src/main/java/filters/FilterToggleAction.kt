package filters

/** A map filter switch's change (app.dispatch3.DispatchFunction 23 for a transit filter, 24 for a custom location one). */
typealias FilterToggleAction = app.dispatch3.DispatchFunction

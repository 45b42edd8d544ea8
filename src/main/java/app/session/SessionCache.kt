package app.session

/**
 * A second role of the session definition (app.ui.dispatch.DispatchFunction 19); nothing calls a
 * member through this type.
 */
interface SessionCache

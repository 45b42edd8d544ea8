package app.lists

/**
 * Called once a submitted list has been applied, with the previous list and the new one.
 */
typealias ItemsUpdatedCallback = (List<*>?, List<*>?) -> Unit

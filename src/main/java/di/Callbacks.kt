/*
 * Holds an optional close callback that takes one nullable value; it defaults to null when no
 * callback is given.
 */
package di

data class Callbacks(val onClose: ((Any?) -> Unit)? = null)

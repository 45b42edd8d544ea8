/*
 * Loaded state holding a name; toString prints it as Complete(name=...).
 */
package app.auth2

data class CompleteState(val name: String) : LoadedState() {
    override fun toString(): String = "Complete(name=$name)"
}

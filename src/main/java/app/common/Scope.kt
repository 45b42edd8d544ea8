package app.common

import com.google.android.gms.internal.measurement.n_2

/**
 * A scope of the measurement rule scripts: the values named in it, the names declared in it, and the
 * scope around it.
 */
class Scope(val parent: Scope? = null) {
    val values = HashMap<String, n_2>()
    val declared = HashMap<String, Boolean>()

    /** A new scope over the same parent with this scope's values and declarations. */
    fun copy(): Scope {
        val scope = Scope(parent)
        scope.values.putAll(values)
        scope.declared.putAll(declared)
        return scope
    }

    /** Names [value] in this scope. */
    fun define(name: String, value: n_2) {
        values[name] = value
    }

    /** Sets [name] where it is named: here, else in the nearest scope around that has it, else here. */
    fun assign(name: String, value: n_2) {
        var scope: Scope? = this
        while (scope != null) {
            if (scope.values.containsKey(name)) {
                scope.values[name] = value
                return
            }
            scope = scope.parent
        }
        values[name] = value
    }
}

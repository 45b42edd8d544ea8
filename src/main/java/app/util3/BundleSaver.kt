/*
 * Supplies a Bundle to saved-state restoration in one of two modes chosen by the constructor. Kind
 * 1 registers itself under the restarter key and saves its set of class names. Kind 0 wraps an
 * activity.
 */
package app.util3

import android.os.Bundle

import app.savedstate.StateProvider
import app.savedstate.StateRegistry

class BundleSaver : StateProvider {
    val kind: Int
    val target: Any

    constructor(registry: StateRegistry) {
        kind = 1
        // LinkedHashSet keeps names unique and in insertion order, and that order carries into the
        // saved list.
        target = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: CompatActivity) {
        kind = 0
        target = activity
    }

    override fun saveState(): Bundle =
        when (kind) {
            0 -> {
                val bundle = Bundle()
                // Only the delegate is looked up; the bundle stays empty
                (target as CompatActivity).getDelegate()
                bundle
            }
            else -> Bundle().apply {
                // The set is copied because putStringArrayList takes an ArrayList.
                putStringArrayList("classes_to_restore", ArrayList(target as LinkedHashSet<String>))
            }
        }
}

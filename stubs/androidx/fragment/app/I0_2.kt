package androidx.fragment.app

/*
 * Stand-in for the served androidx.fragment's SpecialEffectsController.Operation (minified I0; internal to its
 * library) as app/config/TaskRunnable kinds 20 and 21 name it: the fragment it moves, and its effects, each
 * completed once.
 */
class I0_2(@JvmField val c: Fragment) {
    private val effects = ArrayList<Any>()

    /** Marks [effect] complete. */
    fun c(effect: Any) {
        effects.remove(effect)
    }
}

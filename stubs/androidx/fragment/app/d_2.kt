package androidx.fragment.app

/*
 * Stand-in for the served androidx.fragment's DefaultSpecialEffectsController.AnimationEffect (minified d; private
 * to its package) as app/config/TaskRunnable kind 20 names it: the animation info of the operation it completes.
 */
class d_2(@JvmField val c: Info) {
    class Info(@JvmField val a: I0_2)
}

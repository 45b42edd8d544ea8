package androidx.fragment.app

/*
 * Stand-in for the served androidx.fragment's DefaultSpecialEffectsController.TransitionEffect (minified m; private
 * to its package) as app/config/TaskRunnable kind 21 names it: whether the transition is a pop.
 */
class m_2(@JvmField val o: Boolean)

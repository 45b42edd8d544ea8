package lanveno

/** A handler of the journey planner's (LanveNo's) updates, as DelegatingObserver kind 13 wraps one. */
abstract class LanveNoHandler : (Any?) -> Unit

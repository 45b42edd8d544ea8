package callbacks

/** A callback of the event transport picked by [kind]. */
class CallbackFactory(val kind: Int)

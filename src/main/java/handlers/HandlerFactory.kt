package handlers

/** A handler of the event transport picked by [kind]. */
class HandlerFactory(val kind: Int)

package app.lazy

/** An item a LazyPredicate checks through its reference. */
open class TrackedItem

package app.lazy

/** Checks the item a LazyPredicate holds at its index. */
fun interface ItemValidator {
    fun validate(item: TrackedItem, index: Int): Boolean
}

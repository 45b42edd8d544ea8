package app.lazy

import conditions.Condition
import kotlin.jvm.internal.Ref

// Checks the item currently held by the reference at the given index.
class LazyPredicate(
    val validator: ItemValidator,
    val itemRef: Ref.ObjectRef<TrackedItem>,
    val index: Int
) : Condition {
    override fun isMet(): Boolean {
        // Reads the reference on every call, so it checks whatever item is held now, not the one
        // held at construction.
        val item = itemRef.element
        return validator.validate(item, index)
    }
}

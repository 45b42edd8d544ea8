/*
 * Set equality and hashing for read-only sets: equal sizes plus containsAll decide equals, and
 * hashCode sums element hashes so iteration order never changes the result.
 */
package app.collections

abstract class AbstractReadOnlySet<E : Any> : Set<E>, AbstractCollection<E>() {
    override fun equals(other: Any?): Boolean {
        if (other === this) { return true; }
        if (other !is Set<*>) { return false; }
        val otherSet = other as Set<*>
        return if (this.size != otherSet.size) {
            false
        } else containsAll(otherSet as Collection<E>)
    }

    override fun hashCode(): Int {
        var hashCode = 0
        for (element in this) {
            hashCode += element.hashCode()
        }
        return hashCode
    }
}

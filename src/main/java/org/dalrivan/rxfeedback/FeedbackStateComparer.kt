/*
 * Compares two Optional values for distinctUntilChanged and returns true when they count as equal.
 * Two None values are equal, a Some and a None never are, and two Some values are compared by
 * areEqual on their contents.
 */
package org.dalrivan.rxfeedback

import io.reactivex.rxjava3.functions.BiPredicate
import org.dalrivan.sharedsequence.Optional
import org.dalrivan.sharedsequence.Optional.None as NoSearch
import org.dalrivan.sharedsequence.Optional.Some as SomeSearch

class FeedbackStateComparer(
    private val areEqual: (Any?, Any?) -> Boolean
) : BiPredicate<Optional<*>, Optional<*>> {

    override fun test(old: Optional<*>, new: Optional<*>): Boolean =
        when (old) {
            is SomeSearch ->
                when (new) {
                    is SomeSearch -> areEqual(old.data, new.data)
                    is NoSearch -> false
                }
            is NoSearch ->
                when (new) {
                    is SomeSearch -> false
                    is NoSearch -> true
                }
        }
}

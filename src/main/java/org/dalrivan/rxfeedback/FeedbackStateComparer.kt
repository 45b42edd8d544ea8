package org.dalrivan.rxfeedback

import app.state.NoSearch
import app.state.Option
import app.state.SomeSearch
import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Two SomeSearch values are equal when areEqual accepts their queries. Two NoSearch values are
 * always equal, and mixed variants never are.
 */
class FeedbackStateComparer(
    private val areEqual: (Any, Any) -> Boolean
) : BiPredicate<Option, Option> {

    override fun test(old: Option, new: Option): Boolean =
        when (old) {
            is SomeSearch ->
                when (new) {
                    is SomeSearch -> areEqual(old.query, new.query)
                    is NoSearch -> false
                }
            is NoSearch ->
                when (new) {
                    is SomeSearch -> false
                    is NoSearch -> true
                }
        }
}

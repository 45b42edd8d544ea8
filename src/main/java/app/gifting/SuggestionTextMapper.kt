/*
 * Maps text-change events to the current text and filters out events whose text is empty.
 */
package app.gifting

import rx.view.AfterTextChangeEvent
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

internal class SuggestionTextMapper : Function<AfterTextChangeEvent, CharSequence>,  Predicate<AfterTextChangeEvent> {

    companion object {
        @JvmField
        val INSTANCE = SuggestionTextMapper()
        @JvmField
        val SECOND_INSTANCE = SuggestionTextMapper()
    }

    override fun apply(afterTextChangeEvent: AfterTextChangeEvent): CharSequence {
        return afterTextChangeEvent.editable.toString()
    }

    override fun test(it: AfterTextChangeEvent): Boolean {
        // Elvis binds tighter than the comparison, so a null editable counts as length 0 and the
        // event is dropped.
        return it.editable?.length ?: 0 > 0
    }
}

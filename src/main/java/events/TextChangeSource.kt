package events

import io.reactivex.rxjava3.core.Observable

/** A stream of a text field's text, one item per change (textevents.TextChangesObservable). */
typealias TextChangeSource = Observable<CharSequence>

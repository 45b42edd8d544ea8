/*
 * Rx predicate that passes only TransitionEnd events and drops every other TransitionEvent.
 */
package app.search.state

import io.reactivex.rxjava3.functions.Predicate
import transitions.TransitionEnd
import transitions.TransitionEvent

object ItemTypeFilter : Predicate<TransitionEvent> {

  override fun test(t: TransitionEvent): Boolean {
    return t is TransitionEnd
  }
}

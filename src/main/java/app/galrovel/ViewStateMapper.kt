/*
 * Wraps a Routes value unchanged in a ViewState, as an RxJava mapping function shared through
 * MAPPER.
 */
package app.galrovel

import io.reactivex.rxjava3.functions.Function

class ViewStateMapper : Function<Routes, ViewState> {

  companion object {
    /**
     * Constructs service update states
     */
    @JvmField
    val MAPPER = ViewStateMapper()
  }

  override fun apply(routes: Routes): ViewState {
    return ViewState(routes)
  }
}

/*
 * Adapts a plain function to a LiveData Observer: each onChanged value is passed straight to the
 * delegate, and its result is dropped. As a FunctionAdapter it exposes the delegate, cast to a
 * type chosen by kind, and bases equality and hashing on that delegate, so two wrappers of the
 * same function count as the same observer.
 */
package app.search.state

import androidx.lifecycle.Observer
import app.banner.DispatchFunction
import app.wallet.tickets.ExpiredTicketListCallback
import lanveno.LanveNoHandler
import kotlin.jvm.internal.FunctionAdapter
import app.postpurchase.PostPurchaseActionHandler
import productlist.nav.ProductListHandler
import app.reserve2.ReserveBackCallback
import app.search.ui.SearchHistoryHandler
import app.search.ui.SearchResultsHandler
import ticketlist.adapters.TicketListEventHandler
import app.tickets3.FunctionDispatcher
import app.pelmetor.ui.PelmeTorUiHandler

class DelegatingObserver(
    val kind: Int,
    val delegate: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {
  public override fun getFunctionDelegate(): Function<*> {
      // Kind 0 expects a SearchFragmentObserver; kinds 5, 7 and 8, and any value outside 0..13,
      // expect a DispatchFunction. A delegate of any other type makes the cast throw
      // ClassCastException.
      when (kind) {
        0 -> {
          return delegate as SearchFragmentObserver
        }
        1 -> {
          return delegate as PostPurchaseActionHandler
        }
        2 -> {
          return delegate as ProductListHandler
        }
        3 -> {
          return delegate as PelmeTorUiHandler
        }
        4 -> {
          return delegate as SearchHistoryHandler
        }
        5 -> {
          return delegate as DispatchFunction
        }
        6 -> {
          return delegate as SearchResultsHandler
        }
        7 -> {
          return delegate as DispatchFunction
        }
        8 -> {
          return delegate as DispatchFunction
        }
        9 -> {
          return delegate as ExpiredTicketListCallback
        }
        10 -> {
          return delegate as TicketListEventHandler
        }
        11 -> {
          return delegate as FunctionDispatcher
        }
        12 -> {
          return delegate as ReserveBackCallback
        }
        13 -> {
          return delegate as LanveNoHandler
        }
        else -> {
          return delegate as DispatchFunction
        }
      }
    }

  public override fun onChanged(res: Any?) {
    delegate.invoke(res)
  }

  public override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter can match, so this wrapper also equals another
    // adapter class that wraps the same delegate.
    return (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)
  }

  /**
   * Matches equals, so equal delegates give equal hashes.
   */
  public override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}

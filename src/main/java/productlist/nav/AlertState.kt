package productlist.nav

/**
 * The product list's state as posted to TicketsViewModel.resultLiveData: loading, loaded with
 * products and filters, or failed.
 */
sealed class AlertState

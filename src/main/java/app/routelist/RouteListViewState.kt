/*
 * Pairs the route-list outcome with the search flag and compares by value: two states are equal
 * only when both the outcome and searchActive match, and hashCode mixes the same two fields.
 */
package app.routelist

import app.result.BasketResult.Outcome

class RouteListViewState(
  val routeList: Outcome,
  val searchActive: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RouteListViewState) return false

    if (routeList != other.routeList) return false
    if (searchActive != other.searchActive) return false

    return true
  }

  override fun hashCode(): Int {
    var result = routeList.hashCode()
    result = 31 * result + searchActive.hashCode()
    return result
  }

  override fun toString(): String {
    return "ViewState(routeList=$routeList, searchActive=$searchActive)"
  }
}

/*
 * Action wrapping a route row; two actions are equal when their wrapped rows are equal.
 */
package app.favourites.rows

data class RouteAction(val model: RouteItem): LocatableBase() {
    override fun toString(): String = "Route(model=$model)"
}

/*
 * Action wrapping a vehicle row; its equality follows the wrapped row.
 */
package app.favourites.rows

data class VehicleAction(val model: VehicleItem): LocatableBase() {
    override fun toString(): String = "Vehicle(model=$model)"
}

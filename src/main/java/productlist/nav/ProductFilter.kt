/*
 * Filter chip entry; its id is its name, so equal names give equal ids.
 */
package productlist.nav

data class ProductFilter(
        val name: String,
        val checked: Boolean
) {
    val id: String get() = name

    override fun toString(): String {
        return "TicketProductFilter(name=$name, isChecked=$checked)"
    }
}

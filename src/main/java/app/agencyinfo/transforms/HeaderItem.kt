/*
 * A list item carrying just an id and the header text.
 */
package app.agencyinfo.transforms

public data class HeaderItem(
    override val itemId: String,
    public val text: String
) : ArrivalItem() {

    override fun toString(): String = "Header(id=$itemId, text=$text)"
}

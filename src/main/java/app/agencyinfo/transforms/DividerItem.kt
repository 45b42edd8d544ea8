/*
 * Describes a divider row by its id, its top margin in pixels and a large flag.
 */
package app.agencyinfo.transforms

public data class DividerItem(
    override val itemId: String,
    public val marginTopPixelSize: Int,
    public val large: Boolean,
) : ArrivalItem() {

    /**
     * Hashes all three constructor fields, matching the generated equals.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + marginTopPixelSize.hashCode()
        return result
    }

    override fun toString(): String =
        "Divider(id=$itemId, large=$large, marginTopPixelSize=$marginTopPixelSize)"
}

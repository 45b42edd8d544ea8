/*
 * Holds one favourite row: its code, optional nickname and optional display order, compared by
 * value across all three fields.
 */
package app.favourites2

class FavouriteItem(
    val primaryCode: String,
    val nickname: String?,
    val displayOrder: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouriteItem) return false

        if (primaryCode != other.primaryCode) return false
        if (nickname != other.nickname) return false
        if (displayOrder != other.displayOrder) return false

        return true
    }

    /**
     * Folds the three fields with a multiplier of 31, a null counting as 0, so equal items hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = primaryCode.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BusCheckerFavouriteItem(" +
            "primaryCode=$primaryCode, " +
            "nickname=$nickname, " +
            "displayOrder=$displayOrder" +
            ")"
}

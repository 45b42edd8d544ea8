package ticketdetail

/**
 * A ticket details view holder: binds the row at its position.
 */
interface RowHolder {
    fun bind(item: RowItem)
}

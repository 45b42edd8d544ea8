package schema

/**
 * One row of SQLite's foreign-key list: the foreign key's [id], the column pair's [sequence] within
 * it, and the child ([from]) and parent ([to]) column names. Ordered by id, then sequence, so the
 * pairs of one key come together and in column order.
 */
data class SegmentRecord(
    val id: Int,
    val sequence: Int,
    val from: String,
    val to: String,
) : Comparable<SegmentRecord> {
    override fun compareTo(other: SegmentRecord): Int {
        val byId = id - other.id
        return if (byId == 0) sequence - other.sequence else byId
    }
}

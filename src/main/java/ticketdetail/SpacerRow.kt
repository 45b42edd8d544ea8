package ticketdetail

/**
 * Passes 5 to RowItem and is bound by DividerHolder as a divider. flush drops the side inset;
 * spaced adds a gap above.
 */
data class SpacerRow(val flush: Boolean, val spaced: Boolean) : RowItem(5) {
    override fun toString() = "Spacer(flush=$flush, spaced=$spaced)"
}

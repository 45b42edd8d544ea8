package operatorlist

/**
 * The operator list's adapter, injected into the list fragments; the implementation is a
 * RecyclerView adapter that also submits OperatorListItem rows.
 */
interface OperatorListAdapter

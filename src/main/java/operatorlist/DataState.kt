package operatorlist

/**
 * A state whose rows are shown in the list.
 */
abstract class DataState : ListState() {
    abstract val data: List<OperatorListItem>
}

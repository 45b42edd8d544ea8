package operatorlist

/**
 * The state of an operator list: loading, loaded with rows, loaded with nothing to show, failed,
 * or without a location fix.
 */
abstract class ListState

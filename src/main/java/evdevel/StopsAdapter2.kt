package evdevel

/**
 * The adapter a stop-selection screen shows; [StopsAdapter] is the one bound.
 */
interface StopsAdapter2

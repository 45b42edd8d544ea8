package analytics

/** Holds the event the measurement rules currently work on; a rule's restore puts a saved copy back. */
class EventHolder(var current: Any?)

package inject

/** A dependency a [ContextualService] is built with. */
interface Dependency

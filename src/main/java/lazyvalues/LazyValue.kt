package lazyvalues

/** A value made on first use. */
typealias LazyValue = Lazy<*>

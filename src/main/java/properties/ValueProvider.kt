package properties

/** A read-only property delegate. */
typealias ValueProvider = kotlin.properties.ReadOnlyProperty<Any, Any?>

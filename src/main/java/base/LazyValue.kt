package base

/** A lazily created value that Java code reads through a field: it hands on to the Lazy it wraps. */
class LazyValue<out T>(lazy: Lazy<T>) : Lazy<T> by lazy

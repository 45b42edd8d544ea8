package values

/** Where CachedValueStore.observeValue reads its values: the subject itself. */
object DirectSource

/** Where CachedValueStore.observeValue reads its values: the subject through mappers.ValueMapper. */
object MappedSource

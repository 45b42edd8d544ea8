package serializercache

import java.util.concurrent.ConcurrentHashMap

/** The serializers found for one class, keyed by its type arguments (a failed lookup is kept as its failure). */
class CacheEntry {
    val serializers = ConcurrentHashMap<List<TypeKey>, Result<Any?>>()
}

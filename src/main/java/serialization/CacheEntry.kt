package serialization

import kotlinx.serialization.KSerializer

/** One stored result of a [SerializerCache]: the serializer computed for a class. */
class CacheEntry(@JvmField val serializer: KSerializer<*>)

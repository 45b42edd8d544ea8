package capabilities

/** Something that supports a set of capabilities. */
interface CapabilitySet {
    fun supported(): Set<*>
}

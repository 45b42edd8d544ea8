package app.util2

/** Bit permutation steps for TransitStopIcons.splitBitsInto. */
object BitShuffle {
    /**
     * Delta swap: exchanges the bits of [value] selected by [mask] with the bits [shift] places
     * above them.
     */
    @JvmStatic
    fun swap(shift: Int, value: Long, mask: Long): Long {
        val t = ((value ushr shift) xor value) and mask
        return value xor t xor (t shl shift)
    }
}

package util

object ArrayHashes {
    /** Content hash of [values], 0 for null; equal contents give equal hashes. */
    @JvmStatic
    fun hash(values: IntArray?): Int {
        if (values == null) return 0
        var i = values.size
        var hc = i + 1
        while (--i >= 0) {
            hc *= 257
            hc = hc xor values[i]
        }
        return hc
    }
}

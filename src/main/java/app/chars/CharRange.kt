/*
 * Inclusive char range over CharProgression's first and last. Any range whose first is above its
 * last is empty, and all empty ranges are equal with hash -1; other ranges compare and hash by
 * both ends.
 */
package app.chars

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    operator fun contains(value: Char): Boolean {
        return first <= value && value <= last
    }

    fun isEmpty(): Boolean {
        return first > last
    }

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            if (isEmpty() && other.isEmpty()) {
                return true
            } else if (first == (other as CharRange).first && last == other.last) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        if (isEmpty()) {
            return -1
        }
        // For example, 'a'..'c' hashes to 31 * 97 + 99 = 3106.
        return 31 * first.code + last.code
    }

    override fun toString(): String {
        return first.toString() + ".." + last
    }

    companion object {
        init {
            CharRange('\u0001', '\u0000')
        }
    }
}

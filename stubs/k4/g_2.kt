// Stand-in for Guava's MoreObjects.ToStringHelper (the served Guava keeps its constructor and value holders private),
// which MeasurementTask.toString builds by hand: Z is the tail of its chain of cm.w_2 value holders.
package k4

import cm.w_2

class g_2(private val className: String, @Suppress("UNUSED_PARAMETER") kind: Int) {
    private val head = w_2(12, false)

    @JvmField
    var Z: Any? = head

    override fun toString(): String {
        val builder = StringBuilder(32).append(className).append('{')
        var separator = ""
        var holder = head.X as w_2?
        while (holder != null) {
            val value = holder.Y
            builder.append(separator)
            if (value != null && value.javaClass.isArray) {
                val text = java.util.Arrays.deepToString(arrayOf(value))
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
            holder = holder.X as w_2?
        }
        return builder.append('}').toString()
    }
}

// Stand-in for a value holder of Guava's MoreObjects.ToStringHelper (see k4.g_2): Y is the value, X the next holder.
package cm

class w_2(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    @JvmField
    var X: Any? = null

    @JvmField
    var Y: Any? = null
}

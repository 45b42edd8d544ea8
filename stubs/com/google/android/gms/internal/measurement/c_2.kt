// A stand-in for the measurement library's package-private event of its rule scripts (cloned before
// each rule runs).
package com.google.android.gms.internal.measurement

class c_2(val name: String, val timestamp: Long, val params: MutableMap<String, Any?>) : Cloneable {
    public override fun clone(): Any = c_2(name, timestamp, HashMap(params))
}

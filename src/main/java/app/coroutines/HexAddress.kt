package app.coroutines

/** The object's identity hash code in hex, as toString shows it. */
val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

package app.outcomes

/** Work whose result is computed on demand. */
fun interface Outcome {
    fun compute(): Any?
}

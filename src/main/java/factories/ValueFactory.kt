package factories

/**
 * Builds the lazily created values of the build configuration ([app.viewmodel2.AppConfig]),
 * picked by [kind]; the lazy that wraps it makes each value computed once, on first read.
 */
class ValueFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> throw IllegalArgumentException("No value for case $kind")
    }
}

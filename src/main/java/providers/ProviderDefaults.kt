package providers

/** The scope providers are built in unless one is given; set once at start. */
object ProviderDefaults {
    @Volatile
    var defaultScope: Any? = null
}

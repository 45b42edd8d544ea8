package defaults

/** The config with nothing set. */
public object EmptyConfig {
    public val INSTANCE: EmptyConfig get() = this
}

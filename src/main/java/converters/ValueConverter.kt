package converters

/**
 * Turns a config value read from a source into its setting type in two steps: [decode] the raw
 * value a source gives, then [convert] the decoded (or default) value to the setting's type.
 */
interface ValueConverter<T, R> {
    fun decode(value: Any): Any?

    fun convert(value: Any): T
}

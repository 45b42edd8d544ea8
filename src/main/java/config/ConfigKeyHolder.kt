package config

/** Something that names a remote config key. */
interface ConfigKeyHolder {
    val key: String
}

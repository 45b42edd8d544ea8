package app.config

/** Holds the config file store that writes of the fetched config go to. */
class ConfigFileHolder(@JvmField val fileStore: ConfigFileStore)

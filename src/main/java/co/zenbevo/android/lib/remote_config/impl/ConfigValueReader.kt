package co.zenbevo.android.lib.remote_config.impl

/** Reads remote config values by key; [value] is the last value read (null before the first read). */
interface ConfigValueReader {
    val value: Any?

    fun read(key: String): Any?
}

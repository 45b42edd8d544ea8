package configcache

/** Holds one remote config template (the active or the default one). */
class ConfigCache {
    @Volatile
    private var snapshot: ConfigSnapshot? = null

    /** The template held, or null. */
    fun current(): ConfigSnapshot? = snapshot

    fun put(snapshot: ConfigSnapshot?) {
        this.snapshot = snapshot
    }
}

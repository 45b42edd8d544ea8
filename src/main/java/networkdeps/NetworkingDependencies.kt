package networkdeps

/**
 * What the networking module takes from the app: its configuration, read once before the HTTP
 * cache is built (co.zenbevo.android.lib.networking.NetworkingModule).
 */
interface NetworkingDependencies {
    fun config(): Any
}

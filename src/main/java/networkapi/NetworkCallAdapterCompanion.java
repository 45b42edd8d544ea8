package networkapi;

/**
 * The companion of co.zenbevo.android.lib.networking.api.NetworkCallAdapter; it adds no members.
 */
public final class NetworkCallAdapterCompanion {
}

package networkapi;

/**
 * The companion of co.zenbevo.android.lib.networking.api.NetworkConverter; it adds no members.
 */
public final class NetworkConverterCompanion {
}

package app.networking.config;

/**
 * The companion of NetworkTimeoutConfig; it adds no members.
 */
public final class NetworkTimeoutConfigCompanion {
}

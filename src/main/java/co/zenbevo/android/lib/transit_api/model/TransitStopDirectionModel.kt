package co.zenbevo.android.lib.transit_api.model

/**
 * Direction of travel along a route: inbound or outbound. The order is relied on (ordinal 0 is
 * stored as "Inbound", 1 as "Outbound").
 */
enum class TransitStopDirectionModel {
    Inbound,
    Outbound;

    companion object
}

package co.zenbevo.android.lib.transit_api.model

/** Direction of travel along a route: outbound (origin to destination) or inbound (back). */
enum class TransitStopDirectionModel {
    Outbound,
    Inbound;

    companion object
}

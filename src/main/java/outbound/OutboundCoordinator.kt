package outbound

/**
 * The outbound trip picker's (SelectOutboundFragment) coordinator. ReserveActivity's scope binds it
 * to the activity's navigation binding (ReserveScopedDefinitions.OUTBOUND).
 */
interface OutboundCoordinator

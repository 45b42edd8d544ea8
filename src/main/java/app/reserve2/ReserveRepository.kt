package app.reserve2

/**
 * Held once per ReserveActivity scope (MultiLambda case 19, built by constructor reference); it is
 * also bound as [ReserveDataScope].
 */
class ReserveRepository : ReserveDataScope

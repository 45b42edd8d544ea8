package app.reserve2

/**
 * Held once per ReserveActivity scope (MultiLambda case 19) and built with no arguments
 * (ReserveSessionHolderDefinition); it is also bound as [ReserveSessionScope].
 */
class ReserveSessionHolder : ReserveSessionScope
